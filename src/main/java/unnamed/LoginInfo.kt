package unnamed

/** Who is logged in, or was last. */
data class LoginInfo(val uid: Int = 0,
                     val userAccount: String = "",
                     val phone: String = "",
                     val nickname: String = "",
                     val inviteCode: String = "") {
    val displayName: String
        get() = nickname
}
