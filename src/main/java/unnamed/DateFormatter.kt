package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Formats times given in seconds. */
object DateFormatter {

    @JvmStatic
    fun formatDay(seconds: Long): String = format("MM月dd日", seconds)

    @JvmStatic
    fun formatClockTime(seconds: Long): String = format("HH:mm", seconds)

    @JvmStatic
    fun formatDateTime(seconds: Long): String = format("yyyy-MM-dd HH:mm:ss", seconds)

    private fun format(pattern: String, seconds: Long) = SimpleDateFormat(pattern, Locale.CHINA).format(Date(seconds * 1000))
}
