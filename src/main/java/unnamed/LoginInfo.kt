package unnamed

/** Who is logged in, or was last. */
data class LoginInfo(val uid: Int = 0,
                     val userAccount: String = "",
                     val phone: String = "",
                     val nickname: String = "",
                     val inviteCode: String = "",
                     /** 0 account or phone, 1 Sina, 2 QQ (UserInfo2.loginType). */
                     val loginType: Int = 0) {
    val displayName: String
        get() = nickname
}
