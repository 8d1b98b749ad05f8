package unnamed

/** Where the user stands at a question: time up, answering, watching, right, wrong, out. */
object AnswerStatus {
    @JvmStatic fun a() = 1
    @JvmStatic fun b() = 2
    @JvmStatic fun c() = 3
    @JvmStatic fun d() = 4
    @JvmStatic fun e() = 5
    @JvmStatic fun f() = 6
}
