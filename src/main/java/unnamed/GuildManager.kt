package unnamed

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.text.format.DateUtils
import backend.Backend
import com.google.gson.JsonObject
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.model.guild.GuildCheckinInfo
import com.rennonix.ga.model.guild.GuildDetailInfo
import com.rennonix.ga.model.guild.GuildGameStatInfo
import com.rennonix.ga.model.guild.GuildMemberInfo
import com.rennonix.ga.service.guild.IGuildEvent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Guilds (the server's `guilds`): the user's guild and others, its members' roles, the ranking charts,
 * the invite, and the daily check-in (once a day; missed days made up while the member has make-ups).
 */
class GuildManager : GuildService {

    fun getMyGuildInfo(): GuildDetailInfo? = Backend.update { myGuild()?.let(::detail) }

    override fun getGuildInfo(guildId: Long): GuildDetailInfo? = Backend.update { guild(guildId)?.let(::detail) }

    /** Asks the server for the guild's info (the callback gets it, or null). */
    override fun requestGuildInfo(guildId: Long, callback: PhaseCallback) = request(callback) { guild(guildId)?.let(::detail) }

    /** The guilds recommended to a user in none: every guild, the most members first. */
    fun getRecommendGuildList(): List<GuildDetailInfo> = Backend.update { guilds().map(::detail) }.sortedByDescending { it.memberCount }

    fun getMyMemberInfo(): GuildMemberInfo = Backend.update { myGuild()?.let(::myMember) }?.let { member ->
        GuildMemberInfo().apply {
            role = member["role"].asInt
            admin = member["admin"]?.asBoolean == true
            permission = member["permission"]?.asInt ?: 0
        }
    } ?: GuildMemberInfo()

    fun getMyGuildRole(): Int = getMyMemberInfo().role

    fun getMyGuildPermission(): Int = getMyMemberInfo().permission

    /** The user saw the guild's update of [kind] (3: its games); its notice is read. */
    fun setUpdateRead(kind: Int) {
        ManagerProxy.getApplication().getSharedPreferences("guild", Context.MODE_PRIVATE).edit().putLong("update_read_$kind", System.currentTimeMillis()).apply()
    }

    /** The user is in a guild whose welcome has not been shown to the user yet. */
    val showJoinGuildWelcomeDialog: Boolean
        get() = Backend.update { myGuild()?.let(::myMember)?.get("welcomed")?.asBoolean == false }

    fun isMyGuildChairman(): Boolean = getMyMemberInfo().role == ROLE_CHAIRMAN

    fun getGuildInnerChartNoticeContribution(): Boolean = Backend.update { myGuild()?.get("chartNoticeContribution")?.asBoolean == true }

    fun getGuildInnerChartNoticeRich(): Boolean = Backend.update { myGuild()?.get("chartNoticeRich")?.asBoolean == true }

    fun getGuildInviteInfo(): String = getMyGuildInfo()?.let { "我在TT语音的公会【${it.guildName}】(ID ${it.displayId})，快来一起玩吧！" }.orEmpty()

    fun getGuildInviteUrl(): String = Backend.update { myGuild()?.get("inviteUrl")?.asString }.orEmpty()

    /** The members of the user's guild by their contribution ([type] 1) or consumption (2), the first equal one first. */
    fun requestInnerChart(type: Int, callback: PhaseCallback) = request(callback) {
        val list = myGuild()?.getAsJsonArray(if (type == 1) "contributions" else "consumptions")?.map { it.asJsonObject }.orEmpty()
        list.sortedWith(compareByDescending<JsonObject> { it["value"].asInt }.thenBy { it["time"].asLong })
                .map { "${nickname(it["uid"].asInt)}  ${it["value"].asInt}" }
    }

    /** Checks the user in today, once. */
    fun checkIn(callback: PhaseCallback) = change(callback) { guild ->
        if (checkedIn(guild, myUid(), today())) ErrorMessageUtil.CHECKED_IN else 0.also { addCheckIn(guild, today()) }
    }

    /** Makes up the last day the user missed, with one of the member's make-ups. */
    fun supplementCheckIn(guildId: Long, callback: PhaseCallback) = change(callback) { guild ->
        val member = myMember(guild)
        val left = member?.get("supplementDays")?.asInt ?: 0
        if (left <= 0) {
            ErrorMessageUtil.NO_SUPPLEMENT
        } else {
            val missed = generateSequence(1) { it + 1 }.map { day(it) }.first { !checkedIn(guild, myUid(), it) }
            addCheckIn(guild, missed)
            member!!.addProperty("supplementDays", left - 1)
            0
        }
    }

    /** My guild's info, read afresh when it gains an observer, on [refresh] and after each change; null in no guild. */
    val myGuildLiveData: MutableLiveData<GuildDetailInfo?> = object : MutableLiveData<GuildDetailInfo?>() {
        override fun onActive() = refresh()
    }

    /** The check-in state of my guild (null in no guild). */
    val guildStatus: LiveData<GuildStatus>
        get() = MediatorLiveData<GuildStatus>().apply {
            addSource(myGuildLiveData) { info -> value = info?.let { GuildStatus(it.guildId, it.checkInCount, it.myCheckinDays) } }
        }

    /** My guild's place in the guild ranking. */
    val guildRank: LiveData<Int>
        get() = MediatorLiveData<Int>().apply { addSource(myGuildLiveData) { value = it?.rank ?: 0 } }

    val guildDesc: String
        get() = getMyGuildInfo()?.desc.orEmpty()

    /** My guild's channel, 0 when it has none. */
    val myGuildChannelId: Int
        get() = getMyGuildInfo()?.channelId ?: 0

    fun refresh() = LiveDataTransformations.setValue(myGuildLiveData, getMyGuildInfo())

    /** Asks the server for the guild's base info: the guild, or the not-in-guild error. */
    fun getGuildBaseInfo(guildId: Long, callback: PhaseCallback) = answerOnMain(callback) {
        Backend.update { guild(guildId)?.let { 0 to detail(it) } ?: (ErrorMessageUtil.NOT_IN_GUILD to null) }
    }

    /** Sets [field] of my guild [guildId] to [value], for its chairman only; done, my guild's info is read afresh. */
    fun modifyGuildInfo(guildId: Long, field: String, value: Any, callback: PhaseCallback) = answerOnMain(PhaseCallback { result, message, data ->
        if (result == 0) {
            refresh()
            EventCenter.notifyClients(IGuildEvent.MyGuildGeneralInfoChangeEvent::class.java, "onMyGuildGeneralInfoChange")
        }
        callback.onResult(result, message, data)
    }) {
        Backend.update {
            val guild = myGuild()?.takeIf { it["guildId"].asLong == guildId }
            when {
                guild == null -> ErrorMessageUtil.NOT_IN_GUILD to null
                myMember(guild)!!["role"].asInt != ROLE_CHAIRMAN -> ErrorMessageUtil.NO_PERMISSION to null
                else -> 0.also { if (value is Boolean) guild.addProperty(field, value) else guild.addProperty(field, value.toString()) } to null
            }
        }
    }

    /** The server told the user that they were kicked from their guild. */
    fun hasUserBeenKicked(): Boolean = hasNotice("kicked")

    /** The server told the user that their guild was dismissed. */
    fun hasGuildDismissed(): Boolean = hasNotice("dismissed")

    /** The user saw the kick and dismiss notices: the server forgets them. */
    fun clearKickAndDismissInfo() = Backend.update {
        Backend.list("guildNotices").removeAll { it.asJsonObject["uid"].asInt == myUid() }
    }

    private fun hasNotice(kind: String) = Backend.update {
        Backend.list("guildNotices").any { it.asJsonObject.let { n -> n["uid"].asInt == myUid() && n["kind"].asString == kind } }
    }

    /** A change to the user's guild; done, my guild's info is read afresh and the check-in handlers are told (with the guild's id). */
    private fun change(callback: PhaseCallback, action: (JsonObject) -> Int) = answerOnMain(PhaseCallback { result, message, guildId ->
        if (result == 0) refresh()
        if (result == 0) EventCenter.notifyClients(IGuildEvent.GuildCheckinEvent::class.java, "onCheckIn", guildId)
        callback.onResult(result, message, null)
    }) {
        Backend.update { myGuild()?.let { guild -> action(guild) to guild["guildId"].asLong } ?: (ErrorMessageUtil.NOT_IN_GUILD to null) }
    }

    private fun request(callback: PhaseCallback, load: () -> Any?) = answerOnMain(callback) { 0 to Backend.update { load() } }

    private fun addCheckIn(guild: JsonObject, date: String) {
        val list = guild.getAsJsonArray("checkIns") ?: com.google.gson.JsonArray().also { guild.add("checkIns", it) }
        list.add(JsonObject().apply {
            addProperty("uid", myUid())
            addProperty("date", date)
        })
    }

    private fun detail(guild: JsonObject) = GuildDetailInfo().apply {
        guildId = guild["guildId"].asLong
        guildName = guild["name"].asString
        displayId = guild["displayId"]?.asLong ?: guildId
        memberCount = guild.getAsJsonArray("members")?.size() ?: 0
        giftCount = guild["giftCount"]?.asInt ?: 0
        account = guild["account"]?.asString.orEmpty()
        manifesto = guild["manifesto"]?.asString.orEmpty()
        gameLimit = guild["gameLimit"]?.asInt ?: DEFAULT_GAME_LIMIT
        channelId = guild["channelId"]?.asInt ?: 0
        guildPrefix = guild["prefix"]?.asString.orEmpty()
        desc = guild["desc"]?.asString.orEmpty()
        needVerify = guild["needVerify"]?.asBoolean == true
        level = guild["level"]?.asInt ?: 0
        photoCount = guild.getAsJsonArray("photos")?.size() ?: 0
        rank = guild["rank"]?.asInt ?: 0
        val today = today()
        val checkedToday = guild.getAsJsonArray("checkIns")?.map { it.asJsonObject }.orEmpty().filter { it["date"].asString == today }
        checkInCount = checkedToday.size
        supplementCheckInDays = myMember(guild)?.get("supplementDays")?.asInt ?: 0
        myCheckinDays = daysInARow(guild, myUid())
        guildGameStatInfoList = guild.getAsJsonArray("games")?.map { it.asJsonObject }.orEmpty().map {
            GuildGameStatInfo().apply {
                gameId = it["gameId"].asInt
                memberCount = it["players"]?.asInt ?: 0
            }
        }
        topCheckinList = checkedToday.take(TOP_CHECK_INS).map {
            GuildCheckinInfo().apply {
                nickname = nickname(it["uid"].asInt)
                days = daysInARow(guild, it["uid"].asInt)
            }
        }
    }

    private fun daysInARow(guild: JsonObject, uid: Int) = generateSequence(0) { it + 1 }.takeWhile { checkedIn(guild, uid, day(it)) }.count()

    private fun checkedIn(guild: JsonObject, uid: Int, date: String) =
            guild.getAsJsonArray("checkIns")?.any { it.asJsonObject.let { c -> c["uid"].asInt == uid && c["date"].asString == date } } == true

    companion object {
        const val ROLE_CHAIRMAN = 1
        const val ROLE_VICE_CHAIRMAN = 2
        const val DEFAULT_GAME_LIMIT = 10
        private const val TOP_CHECK_INS = 10

        private fun myUid() = GameCircleManager.myUid()

        /** The date [daysAgo] days before today. */
        private fun day(daysAgo: Int): String =
                SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(System.currentTimeMillis() - daysAgo * DateUtils.DAY_IN_MILLIS))

        private fun today() = day(0)

        private fun guilds() = Backend.list("guilds").map { it.asJsonObject }

        fun guild(guildId: Long) = guilds().firstOrNull { it["guildId"].asLong == guildId }

        /** The guild of the user, under the server's lock. */
        fun myGuild(): JsonObject? = guilds().firstOrNull { myMember(it) != null }

        /** The id of the user's guild, 0 when the user is in none. */
        @JvmStatic
        fun getCurrentGuildId(): Long = Backend.update { myGuild()?.get("guildId")?.asLong ?: 0L }

        /** The user is in a guild. */
        @JvmStatic
        fun isGuildOwner(): Boolean = getCurrentGuildId() > 0

        @JvmStatic
        fun getCurrentGuildName(): String = Backend.update { myGuild()?.get("name")?.asString }.orEmpty()

        /** The user's guild is being dismissed (its dismissal not yet done). */
        @JvmStatic
        fun isDismissing(): Boolean = Backend.update { myGuild()?.get("dismissing")?.asBoolean == true }

        fun myMember(guild: JsonObject): JsonObject? =
                guild.getAsJsonArray("members")?.map { it.asJsonObject }?.firstOrNull { it["uid"].asInt == myUid() }

        private fun nickname(uid: Int) = Backend.list("users").map { it.asJsonObject }.firstOrNull { it["uid"].asInt == uid }?.get("nickname")?.asString ?: uid.toString()
    }

    /** The guild-title reminder was shown to the user (on this device). */
    fun checkPrefixRemindDialogShown(): Boolean = prefs().getBoolean("prefix_remind_shown_${myUid()}", false)

    fun markPrefixRemindDialogShown(shown: Boolean) = prefs().edit().putBoolean("prefix_remind_shown_${myUid()}", shown).apply()

    private fun prefs() = ManagerProxy.getApplication().getSharedPreferences("guild", Context.MODE_PRIVATE)

    /** The guild whose number (its display id) is [number], or null. */
    fun searchGuildByNumber(number: String, callback: PhaseCallback) = request(callback) {
        guilds().firstOrNull { (it["displayId"] ?: it["guildId"]).asString == number }?.let(::detail)
    }

    /** The user is in a guild. */
    fun isInGuild(): Boolean = getCurrentGuildId() > 0

    /** The chairman of the user's guild, then its admins (none in no guild). */
    fun getGuildChairmanWithAdminList(): List<UserInfo> = Backend.update {
        val members = myGuild()?.getAsJsonArray("members")?.map { it.asJsonObject }.orEmpty()
        val (chairmen, others) = members.partition { it["role"].asInt == ROLE_CHAIRMAN }
        (chairmen + others.filter { it["admin"]?.asBoolean == true }).map { member ->
            val uid = member["uid"].asInt
            val user = Backend.list("users").map { it.asJsonObject }.firstOrNull { it["uid"].asInt == uid }
            UserInfo(user?.get("account")?.asString.orEmpty(), uid, nickname(uid))
        }
    }
}
