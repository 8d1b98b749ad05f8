package unnamed

import backend.Backend

/** Facts of the account logged in, as the server holds them. */
object AccountUtils {

    /** The server marks the user a newcomer (its `newUser`). */
    @JvmStatic
    fun isNewUser(): Boolean = Backend.update { data ->
        LoginManager.findUser(data) { it["uid"].asInt == ManagerProxy.getAccountManager().myUid }?.get("newUser")?.asBoolean == true
    }
}
