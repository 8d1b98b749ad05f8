package unnamed

/** Where back leads from a screen opened with the intent extra "back_target". */
enum class BackTarget(val value: Int) {
    NONE(0),
    HOME(1);

    companion object {
        @JvmStatic
        fun isBackTarget(value: Int): Boolean = value != NONE.value && values().any { it.value == value }
    }
}
