package unnamed

/** The answer of a JavaScript-bridge method, handed back to the page that called it. */
fun interface JsCallback {
    fun callback(answer: String?)
}
