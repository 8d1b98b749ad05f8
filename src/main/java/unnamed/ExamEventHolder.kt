package unnamed

/** The personality test's events: the listeners waiting for the user to finish a test, each told once. */
class ExamEventHolder private constructor() {

    private val listeners = ArrayList<MatchEventListener>()

    fun get(): ExamEventHolder = this

    fun register(listener: MatchEventListener) {
        listeners += listener
    }

    fun notifyExamFinished() = listeners.toList().also { listeners.clear() }.forEach { it.onExamFinished() }

    companion object {
        @JvmStatic
        val instance = ExamEventHolder()
    }
}
