package unnamed

/** A lottery the server offers the user: its id, kind ("recharge" or "general") and its [detail]. */
class LotteryInfo(@JvmField val lotteryId: Int, @JvmField val kind: String, @JvmField val detail: LotteryDetail)

/** What a lottery gives ([value], as the prompt shows it) and the page where it is drawn. */
class LotteryDetail(@JvmField val value: String, @JvmField val url: String)
