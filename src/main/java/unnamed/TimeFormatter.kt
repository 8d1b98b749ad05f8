package unnamed

/** The console's times (seconds), as the clock time they stand for. */
object TimeFormatter {

    @JvmStatic
    fun formatTime(seconds: Long): String = DateFormatter.formatClockTime(seconds)
}
