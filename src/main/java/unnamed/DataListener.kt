package unnamed

import com.tencent.tauth.UiError

/** The caller of a QQ login or share (UiControlActivity): its answer, and the end of the bridge screen. */
interface DataListener {
    fun onComplete(result: Any?)
    fun onCancel()
    fun onError(error: UiError)
    fun onDestroyActivity()
}
