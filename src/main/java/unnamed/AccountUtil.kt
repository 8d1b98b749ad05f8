package unnamed

/** The app's built-in message accounts. */
object AccountUtil {

    const val VOICE_ASSISTANT = "ttvoiceassistant"
    const val MY_GAME_MESSAGE = "ttmygamemessage"
    const val NEW_GAME_RECOMMEND = "ttnewgamerecommend"

    @JvmStatic
    fun isVoiceAssistant(account: String?): Boolean = account == VOICE_ASSISTANT

    @JvmStatic
    fun isMyGameMessage(account: String?): Boolean = account == MY_GAME_MESSAGE

    @JvmStatic
    fun isNewGameRecommend(account: String?): Boolean = account == NEW_GAME_RECOMMEND
}
