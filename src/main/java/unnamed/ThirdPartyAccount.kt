package unnamed

/** The third-party platform's token of the account, when the sign-in handed one over. */
class ThirdPartyAccount(val accessToken: String)
