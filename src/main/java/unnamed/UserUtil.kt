package unnamed

/** Tells the user logged in from others. */
object UserUtil {

    @JvmStatic
    fun isSelf(uid: Long): Boolean = uid == ManagerProxy.getLoginManager().myUid.toLong()

    @JvmStatic
    fun isMyself(uid: Long): Boolean = isSelf(uid)
}

typealias UserUtils = UserUtil
