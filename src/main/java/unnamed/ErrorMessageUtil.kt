package unnamed

import com.rennonix.ga.R
import com.rennonix.ga.base.util.ResourceHelper

/** The messages of the server's error codes. */
object ErrorMessageUtil {

    const val SESSION_EXPIRED = -157
    const val KICKED_BY_OTHER_DEVICE = -159
    const val ACCOUNT_NOT_EXIST = -121
    const val PASSWORD_WRONG = -122
    const val TOKEN_INVALID = -130
    const val NO_MATCH_REQUEST = -140

    @JvmStatic
    fun getMessage(code: Int): String = when (code) {
        SESSION_EXPIRED -> ResourceHelper.getString(R.string.error_session_expired)
        KICKED_BY_OTHER_DEVICE -> ResourceHelper.getString(R.string.error_kicked_by_other_device)
        ACCOUNT_NOT_EXIST -> ResourceHelper.getString(R.string.error_account_not_exist)
        PASSWORD_WRONG -> ResourceHelper.getString(R.string.error_password_wrong)
        TOKEN_INVALID -> ResourceHelper.getString(R.string.error_token_invalid)
        NO_MATCH_REQUEST -> ResourceHelper.getString(R.string.error_no_match_request)
        else -> ResourceHelper.getString(R.string.error_unknown, code)
    }
}
