package unnamed

/** An answer row of the question dialog: text, count, [AnswerKind], share of the choices, and whether its bar animates. */
class AnswerInfo(val text: String, val count: Int, val kind: Int, val ratio: Float, val animate: Boolean)
