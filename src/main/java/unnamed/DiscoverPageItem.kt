package unnamed

/** An entrance of the discover page the server describes: its type (1 the VIP zone, 2 the game circles), titles and page. */
data class DiscoverPageItem(val type: Int, val title: String = "", val subTitle: String = "", val url: String = "")
