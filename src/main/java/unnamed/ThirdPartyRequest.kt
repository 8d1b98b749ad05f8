package unnamed

/** The request that registers a third-party account: the app's id on the platform, and the account's token. */
class ThirdPartyRequest private constructor(val appId: String, val account: ThirdPartyAccount?) {

    companion object CREATOR {
        @JvmStatic
        fun create(appId: String) = ThirdPartyRequest(appId, null)

        @JvmStatic
        fun create(appId: String, account: ThirdPartyAccount) = ThirdPartyRequest(appId, account)
    }
}
