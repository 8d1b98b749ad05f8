package unnamed

import backend.Backend

/** The official accounts (the server's `officialAccounts`: account, name, and `special` for the app's own staff accounts). */
class OfficialAccountManager {

    fun isSpecialOfficialContact(account: String?): Boolean = Backend.update {
        Backend.list("officialAccounts").map { it.asJsonObject }.any { it["account"]?.asString == account && it["special"]?.asBoolean == true }
    }
}
