package unnamed

/** The caller of a QQ login or share (UiControlActivity): its answer, and the end of the bridge screen. */
interface DataListener {
    fun onComplete(result: Any?)
    fun onCancel()
    fun onError(error: bgr)
    fun onDestroyActivity()
}
