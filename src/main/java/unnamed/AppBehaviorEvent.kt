package unnamed

enum class AppBehaviorEvent(private val value: Int) {
    LAUNCH_APP(1);

    fun value(): Int = value
}
