package unnamed

/** The reporter of the searches users make. */
class EventReporterCompanion {
    companion object {
        /** The reports go to the server as they are made: nothing to set up. */
        @JvmStatic
        fun init() {}
    }
}
