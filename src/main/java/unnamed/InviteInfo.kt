package unnamed

/**
 * The invite code the app was installed with (the app store's install referrer); with one, the sign-up
 * needs none typed. No app store hands one over here.
 */
class InviteInfo {

    fun getInviteCode(): String? = null

    companion object {
        private val instance = InviteInfo()

        @JvmStatic
        fun getInstance() = instance
    }
}
