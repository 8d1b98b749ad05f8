package unnamed

import backend.Backend

/** The campaigns the app runs with its partners: whether the user hit the continuous-login one (the user's `loginContinuesHit`). */
class MutualBizManager {

    val isLoginContinuesHit: Boolean
        get() = Backend.update { data ->
            LoginManager.findUser(data) { it["uid"].asInt == ManagerProxy.getAccountManager().myUid }?.get("loginContinuesHit")?.asBoolean == true
        }
}
