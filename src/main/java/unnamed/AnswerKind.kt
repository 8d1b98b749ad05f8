package unnamed

/** What an answer row stands for: once solved, the right answer, the user's wrong choice or another; before, the user's choice or another. */
object AnswerKind {
    @JvmStatic fun a() = 0
    @JvmStatic fun b() = 1
    @JvmStatic fun c() = 2
    @JvmStatic fun d() = 3
    @JvmStatic fun e() = 4
}
