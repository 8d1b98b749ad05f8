package unnamed

/** The subtitle of the user's score, as the server sent it. */
class UserScoreSubTitleEvent(private val subTitle: String) {
    fun getSubTitle(): String = subTitle
}
