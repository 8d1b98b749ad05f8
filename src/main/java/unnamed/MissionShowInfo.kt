package unnamed

/** A mission's reward as the reward popup shows it; an empty field is not shown. */
data class MissionShowInfo(
        val awardIconUrl: String = "",
        val title: String = "",
        val awardMsgUp: String = "",
        val awardMsgDown: String = "",
        val bonusAwardMsg: String = "",
        val extraAwardMsg: String = "",
        val extraAwardIconUrl: String = "",
        val extraAwardCount: Int = 0)
