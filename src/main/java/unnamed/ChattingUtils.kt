package unnamed

import backend.Backend
import com.google.gson.JsonObject
import com.rennonix.ga.base.util.Log

/**
 * What a chat account is, from the server's data: a guild's own chat (a guild's `account`), one of its groups
 * (`groups`), a temporary group (`tempGroups`), an official account (`officialAccounts`) or a user.
 */
object ChattingUtils {

    private const val TAG = "ChattingUtils"
    const val TYPE_UNKNOWN = 0
    const val TYPE_USER = 1
    const val TYPE_OFFICIAL = 2
    const val TYPE_GUILD_GROUP = 3
    const val TYPE_TEMP_GROUP = 9
    const val TYPE_GUILD = 14

    @JvmStatic
    fun getAccountType(account: String?): Int = Backend.update {
        when {
            account.isNullOrEmpty() -> TYPE_UNKNOWN
            guildOf(account) != null -> TYPE_GUILD
            groupGuildOf(account) != null -> TYPE_GUILD_GROUP
            find("tempGroups", account) != null -> TYPE_TEMP_GROUP
            find("officialAccounts", account) != null -> TYPE_OFFICIAL
            find("users", account) != null -> TYPE_USER
            else -> TYPE_UNKNOWN
        }
    }

    @JvmStatic
    fun isGuildAccount(account: String?): Boolean = getAccountType(account) == TYPE_GUILD

    @JvmStatic
    fun isTempGroup(account: String?): Boolean = getAccountType(account) == TYPE_TEMP_GROUP

    /** The guild a guild's chat or one of its groups belongs to, 0 for other chats. */
    @JvmStatic
    fun getGuildId(account: String?): Long = Backend.update {
        if (account.isNullOrEmpty()) 0L else (guildOf(account) ?: groupGuildOf(account))?.get("guildId")?.asLong ?: 0L
    }

    /** Official accounts and unknown accounts have no info page, so no type icon. */
    @JvmStatic
    fun shouldHideTypeIcon(account: String?): Boolean = getAccountType(account).let { it == TYPE_OFFICIAL || it == TYPE_UNKNOWN }

    /** Logs an account the server does not know. */
    @JvmStatic
    fun checkAccount(account: String?) {
        if (getAccountType(account) == TYPE_UNKNOWN) Log.w(TAG, "unknown chat account %s", account)
    }

    /** The chat with [account]: a group by its group name, an official account by its name, a user by the contact's name. */
    @JvmStatic
    fun findChatSession(account: String?): ChatSession? = when (getAccountType(account)) {
        TYPE_GUILD, TYPE_GUILD_GROUP, TYPE_TEMP_GROUP ->
            ChatSession(ChatSession.TYPE_GROUP, ServiceLocator.getGroupManager().getChattingGroupName(account!!))
        TYPE_OFFICIAL -> ChatSession(ChatSession.TYPE_OFFICIAL, Backend.update { find("officialAccounts", account!!)?.get("name")?.asString.orEmpty() })
        TYPE_USER -> ChatSession(ChatSession.TYPE_USER, ManagerProxy.getContactManager().getContact(account!!)?.displayName
                ?: Backend.update { find("users", account!!)!!["nickname"].asString })
        else -> null
    }

    private fun find(list: String, account: String): JsonObject? =
            Backend.list(list).map { it.asJsonObject }.firstOrNull { it["account"]?.asString == account }

    private fun guildOf(account: String): JsonObject? = find("guilds", account)

    private fun groupGuildOf(account: String): JsonObject? = Backend.list("guilds").map { it.asJsonObject }
            .firstOrNull { guild -> guild.getAsJsonArray("groups")?.any { it.asJsonObject["account"]?.asString == account } == true }
}
