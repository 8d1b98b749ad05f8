package unnamed

/** The profile of a third-party account that is to be registered. */
class RegisterModel(val userName: String, val openId: String, val platformType: Int = 0, val avatarUrl: String = "",
                    val nickName: String = userName, val gender: Int = 0)
