package unnamed

import java.io.Serializable

/** One question of a personality test: its place in the test, text and options. */
class ExamItem(val examId: Int, val index: Int, val question: String, val options: List<String>) : Serializable
