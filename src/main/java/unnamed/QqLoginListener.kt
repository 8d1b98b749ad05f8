package unnamed

import com.rennonix.ga.R
import com.rennonix.ga.client.user.ThirdpartyLoginHandleFragment
import com.tencent.tauth.UiError
import org.json.JSONObject

/**
 * The QQ bridge's answer to a login: the QQ account (its openid, with its profile for a sign-up) logs in through the
 * third-party login handler; a cancelled or failed QQ login is told.
 */
class QqLoginListener(private val handler: ThirdpartyLoginHandleFragment) : DataListener {

    override fun onComplete(result: Any?) {
        val answer = result as JSONObject
        val openId = answer.getString("openid")
        RegisterModelStore.setModel(RegisterModel(openId, openId, PLATFORM_QQ, answer.optString("figureurl"), answer.optString("nickname")))
        handler.login(openId, openId)
    }

    override fun onCancel() = failed()

    override fun onError(error: UiError) = failed()

    override fun onDestroyActivity() {
        LoginSession.getInstance().dataListener = null
    }

    private fun failed() {
        ErrorHandler.dismissLoading()
        ErrorHandler.showToast(handler.activity, R.string.login_failed)
    }

    companion object {
        /** The login type of a QQ account (UserInfo2.loginType). */
        const val PLATFORM_QQ = 2
    }
}
