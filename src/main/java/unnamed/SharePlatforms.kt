package unnamed

/** The platforms the app shares to: QQ zone, QQ, WeChat moments and WeChat chats. */
object SharePlatforms {

    val all = listOf(
            SharePlatform("PLATFORM_NAME_QZONE", "QQ空间"), SharePlatform("PLATFORM_NAME_QQ", "QQ好友"),
            SharePlatform("PLATFORM_NAME_WX_LINE", "朋友圈"), SharePlatform("PLATFORM_NAME_WX_CHAT", "微信好友"))

    @JvmStatic
    fun getPlatform(name: String): SharePlatform = all.first { it.name == name }
}
