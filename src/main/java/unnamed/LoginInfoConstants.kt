package unnamed

/** Provides the login info of the user using the app; EMPTY stands for nobody. */
class LoginInfoConstants {

    fun myInfo(): LoginInfo = ManagerProxy.getLoginManager().myInfo ?: EMPTY

    companion object {
        @JvmField
        val EMPTY = LoginInfo()
    }
}
