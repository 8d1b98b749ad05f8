package unnamed

/** An answer row of the question dialog: text, count, [AnswerKind], share of the choices, and whether its bar animates. */
class AnswerInfo(private val text: String, private val count: Int, private val kind: Int, private val ratio: Float, private val animate: Boolean) {
    fun a(): String = text
    fun b(): Int = count
    fun c(): Int = kind
    fun d(): Float = ratio
    fun e(): Boolean = animate
}
