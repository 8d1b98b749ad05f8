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
    const val CODE_ONE_MINUTE = -110
    const val NETWORK_FAILED = -108
    const val PHONE_INVALID = -100002
    const val CODE_INVALID = -100003
    const val CODE_TOO_MUCH = -100004
    const val PHONE_REGISTERED = -100005
    const val TEXT_TOO_LONG = -100010
    const val ACCOUNT_REGISTERED = -100011
    const val NOT_IN_GUILD = -2001
    const val CHECKED_IN = -2002
    const val NO_SUPPLEMENT = -2003
    const val NO_PERMISSION = -2004
    const val GAME_LIMIT = -2005
    const val NO_DOWNLOAD_URL = -2006
    const val DOWNLOAD_FAILED = -2007
    const val CHANNEL_DELETED = -2103
    const val CHANNEL_NOT_EXIST = -3001
    const val MIC_TAKEN = -3002
    const val ALREADY_ON_MIC = -3003
    const val NOT_CHANNEL_MEMBER = -3004
    const val NO_TRIVIA_GAME = -3101
    const val PHASE_CHANGED = -3102
    const val QUESTION_CLOSED = -3103
    const val INVITE_CODE_INVALID = -3104
    const val INVITE_CODE_OWN = -3105
    const val INVITE_CODE_USED = -3106
    const val IMAGE_UNREADABLE = -3201
    const val EXAM_NOT_FOUND = -3301
    const val EXAM_ANSWER_INVALID = -3302
    const val RECRUIT_NOT_FOUND = -3401

    @JvmStatic
    fun getMessage(code: Int): String = when (code) {
        SESSION_EXPIRED -> ResourceHelper.getString(R.string.error_session_expired)
        KICKED_BY_OTHER_DEVICE -> ResourceHelper.getString(R.string.error_kicked_by_other_device)
        ACCOUNT_NOT_EXIST -> ResourceHelper.getString(R.string.error_account_not_exist)
        PASSWORD_WRONG -> ResourceHelper.getString(R.string.error_password_wrong)
        TOKEN_INVALID -> ResourceHelper.getString(R.string.error_token_invalid)
        NO_MATCH_REQUEST -> ResourceHelper.getString(R.string.error_no_match_request)
        CODE_ONE_MINUTE -> ResourceHelper.getString(R.string.verify_code_sending_one_minute)
        NETWORK_FAILED -> ResourceHelper.getString(R.string.verify_code_sending_failed_try_different_network)
        PHONE_INVALID -> ResourceHelper.getString(R.string.phone_invalid)
        CODE_INVALID -> ResourceHelper.getString(R.string.verify_code_invalid)
        CODE_TOO_MUCH -> ResourceHelper.getString(R.string.verify_code_sending_too_much)
        PHONE_REGISTERED -> ResourceHelper.getString(R.string.phone_has_been_registered)
        TEXT_TOO_LONG -> ResourceHelper.getString(R.string.error_text_too_long)
        ACCOUNT_REGISTERED -> ResourceHelper.getString(R.string.error_account_registered)
        NOT_IN_GUILD -> ResourceHelper.getString(R.string.error_not_in_guild)
        CHECKED_IN -> ResourceHelper.getString(R.string.error_checked_in)
        NO_SUPPLEMENT -> ResourceHelper.getString(R.string.error_no_supplement)
        NO_PERMISSION -> ResourceHelper.getString(R.string.error_no_permission)
        GAME_LIMIT -> ResourceHelper.getString(R.string.error_game_limit)
        NO_DOWNLOAD_URL -> ResourceHelper.getString(R.string.error_no_download_url)
        DOWNLOAD_FAILED -> ResourceHelper.getString(R.string.error_download_failed)
        CHANNEL_DELETED -> ResourceHelper.getString(R.string.error_channel_deleted)
        CHANNEL_NOT_EXIST -> ResourceHelper.getString(R.string.error_channel_not_exist)
        MIC_TAKEN -> ResourceHelper.getString(R.string.error_mic_taken)
        ALREADY_ON_MIC -> ResourceHelper.getString(R.string.error_already_on_mic)
        NOT_CHANNEL_MEMBER -> ResourceHelper.getString(R.string.error_not_channel_member)
        NO_TRIVIA_GAME -> ResourceHelper.getString(R.string.error_no_trivia_game)
        PHASE_CHANGED -> ResourceHelper.getString(R.string.error_phase_changed)
        QUESTION_CLOSED -> ResourceHelper.getString(R.string.error_question_closed)
        INVITE_CODE_INVALID -> ResourceHelper.getString(R.string.error_invite_code_invalid)
        INVITE_CODE_OWN -> ResourceHelper.getString(R.string.error_invite_code_own)
        INVITE_CODE_USED -> ResourceHelper.getString(R.string.error_invite_code_used)
        IMAGE_UNREADABLE -> ResourceHelper.getString(R.string.error_image_unreadable)
        EXAM_NOT_FOUND -> ResourceHelper.getString(R.string.error_exam_not_found)
        EXAM_ANSWER_INVALID -> ResourceHelper.getString(R.string.error_exam_answer_invalid)
        RECRUIT_NOT_FOUND -> ResourceHelper.getString(R.string.error_recruit_not_found)
        else -> ResourceHelper.getString(R.string.error_unknown, code)
    }

    /** The server's message, or the one of the code when it sent none. */
    @JvmStatic
    fun getMessage(code: Int, message: String?): String = if (message.isNullOrBlank()) getMessage(code) else message
}
