package unnamed

import android.content.Context
import android.media.AudioManager
import backend.Backend
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.rennonix.ga.plugin.channel.ChannelInfo
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.service.channel.IChannelEvent
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * The voice channel the user is in: its details, members, mic seats and roles, as the server holds them
 * (a channel's `members`, `mics`, `ownerUid`, `admins` and `superAdmins`).
 */
class ChannelManager {

    var currentChannelId = 0

    /** The finished live room of which the user was the creator, until its dialog was shown. */
    var liveRoomFinishInfo: Any? = null

    var liveRoomFinishDialogShow = false

    private val channelInfos = ConcurrentHashMap<Int, ChannelInfo>()

    @Volatile
    private var lastSendMessageTime = 0L

    /** The server takes the channel's messages in the order they were sent. */
    private val messageConnection = Executors.newSingleThreadExecutor()

    val isInChannel: Boolean
        get() = currentChannelId != 0

    /** The blind-date phase of the channel the user is in (the channel's `blindDatePhase`; 0: none). */
    val currentBlindDatePhase: Int
        get() = Backend.update { channel(currentChannelId)?.get("blindDatePhase")?.asInt ?: 0 }

    @JvmName("currentChannelIdNow")
    fun getCurrentChannelId(): Int = currentChannelId

    /** The channel's details as last loaded, or an empty one (id 0) until they are. */
    fun getChannelInfo(channelId: Int): ChannelInfo = channelInfos[channelId] ?: ChannelInfo()

    fun requestChannelDetailInfo(channelId: Int, callback: PhaseCallback) = answerOnMain(callback) {
        val info = Backend.update { channel(channelId) }?.let(UserChannelManager::channelInfo)
        if (info == null) ErrorMessageUtil.CHANNEL_NOT_EXIST to null else 0 to info.also { channelInfos[channelId] = it }
    }

    /** The channel's extended info of the [type]: 2 is its member list, as [ChannelUser]s. */
    fun requestChannelExtendInfo(type: Int, callback: PhaseCallback) = answerOnMain(callback) {
        Backend.update {
            val channel = channel(currentChannelId) ?: return@update ErrorMessageUtil.CHANNEL_NOT_EXIST to null
            0 to if (type == 2) channel.getAsJsonArray("members").mapNotNull { user(it.asInt) } else emptyList()
        }
    }

    /** The mic seats of the channel the user is in. */
    fun getMicSpaces(): List<MicSpace> = Backend.update {
        channel(currentChannelId)?.getAsJsonArray("mics")?.map { micSpace(it.asJsonObject) }.orEmpty()
    }

    /** The seat the account is on, if it is on one. */
    fun getMicSpace(account: String): MicSpace? = getMicSpaces().firstOrNull { it.channelUser?.account == account }

    /** Puts a member on an empty, open seat, unless the member is on a seat already. */
    fun requestTakeUser2Mic(channelId: Int, uid: Int, micId: Int, callback: PhaseCallback) = answerOnMain(callback) {
        Backend.update {
            val mics = channel(channelId)?.getAsJsonArray("mics") ?: return@update ErrorMessageUtil.CHANNEL_NOT_EXIST to null
            val mic = mics.map { it.asJsonObject }.firstOrNull { it["micId"].asInt == micId }
            when {
                mic == null || mic["uid"].asInt != 0 || mic["state"].asInt == MIC_CLOSED -> ErrorMessageUtil.MIC_TAKEN to null
                mics.any { it.asJsonObject["uid"].asInt == uid } -> ErrorMessageUtil.ALREADY_ON_MIC to null
                else -> 0 to micSpace(mic.apply { addProperty("uid", uid) })
            }
        }
    }

    /** Makes a member of the channel its admin, or its super admin. */
    fun requestSetChannelAdmin(channelId: Int, account: String, superAdmin: Boolean, callback: PhaseCallback) = answerOnMain(callback) {
        val result = Backend.update {
            val channel = channel(channelId) ?: return@update ErrorMessageUtil.CHANNEL_NOT_EXIST
            val member = channel.getAsJsonArray("members").mapNotNull { user(it.asInt) }.firstOrNull { it.account == account }
                    ?: return@update ErrorMessageUtil.NOT_CHANNEL_MEMBER
            val roles = channel.getAsJsonArray(if (superAdmin) "superAdmins" else "admins")
                    ?: JsonArray().also { channel.add(if (superAdmin) "superAdmins" else "admins", it) }
            if (!roles.contains(JsonPrimitive(member.uid))) roles.add(member.uid)
            0
        }
        if (result == 0) EventCenter.notifyClients(IChannelEvent.PersonalChannelPermission::class.java, "onPersonalChannelPermissionChange", channelId)
        result to null
    }

    /** The voice server marks the seats whose user speaks now. */
    fun isSpeaking(account: String): Boolean = Backend.update { mic(account)?.get("speaking")?.asBoolean == true }

    fun isMuteMicByMyself(): Boolean = Backend.update { mic(ManagerProxy.getLoginManager().myAccount)?.get("muted")?.asBoolean == true }

    /** The user owns the channel the user is in (the channel permissions are this manager's). */
    fun isOwner(uid: Int): Boolean = Backend.update { channel(currentChannelId)?.get("ownerUid")?.asInt == uid }

    /** The channel the user is in asks to be recommended. */
    fun isRecommendChannel(): Boolean = Backend.update { channel(currentChannelId)?.get("recommend")?.asBoolean == true }

    fun isSuperAdmin(uid: Int): Boolean =
            Backend.update { channel(currentChannelId)?.getAsJsonArray("superAdmins")?.any { it.asInt == uid } == true }

    /** A message sent less than [SEND_MESSAGE_INTERVAL] ms after the last one is over the rate limit. */
    fun isSendMessageLimit(now: Long): Boolean = now - lastSendMessageTime < SEND_MESSAGE_INTERVAL

    /** Sends a picture message (its thumbnail and picture) to the channel's `messages`, in the user's name. */
    fun sendChannelImgMsg(thumbUrl: String?, url: String?, channelId: Int, callback: PhaseCallback) {
        lastSendMessageTime = System.currentTimeMillis()
        answerOnMain(callback, messageConnection) {
            Backend.update {
                val channel = channel(channelId) ?: return@update ErrorMessageUtil.CHANNEL_NOT_EXIST to null
                val messages = channel.getAsJsonArray("messages") ?: JsonArray().also { channel.add("messages", it) }
                messages.add(JsonObject().apply {
                    addProperty("uid", ManagerProxy.getLoginManager().myUid)
                    addProperty("type", "image")
                    addProperty("thumbUrl", thumbUrl)
                    addProperty("url", url)
                })
                0 to null
            }
        }
    }

    /** Turns the channel's sound (played as music) up or down by one step. */
    fun setStreamVolume(increase: Boolean) {
        val audioManager = ManagerProxy.getApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + if (increase) 1 else -1
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                volume.coerceIn(0, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)), AudioManager.FLAG_SHOW_UI)
    }

    /** The channel tags by group (the game ones first, then the entertainment ones), as last loaded. */
    var channelListTagInfo: List<ChannelTagGroup> = emptyList()

    /** The subject (tag name) of the channel the user is in. */
    val channelSubject: String
        get() = getChannelInfo(currentChannelId).tag

    /** The channels shown as cards on the game-room page (the server's `channelCards`), as last loaded. */
    var channelCardList: List<ChannelInfo> = emptyList()
        private set

    /** The game rooms (the channels of a game tag), the pages loaded so far. */
    var gameRoomInfo: List<GameRoomInfo> = emptyList()
        private set

    /** Another page of game rooms stands after those loaded. */
    var gameRoomHasMore = false
        private set

    /** Loads the channel cards; a list already loaded is kept unless [force]. */
    @Suppress("UNCHECKED_CAST")
    fun requestChannelCardList(force: Boolean, callback: PhaseCallback) = answerOnMain(PhaseCallback { result, message, data ->
        if (result == 0) channelCardList = data as List<ChannelInfo>
        callback.onResult(result, message, data)
    }) {
        0 to if (!force && channelCardList.isNotEmpty()) channelCardList
        else Backend.update { Backend.list("channelCards").mapNotNull { channel(it.asInt) }.map(UserChannelManager::channelInfo) }
    }

    /** Loads the first page of game rooms again ([refresh]), or the page after those loaded. */
    @Suppress("UNCHECKED_CAST")
    fun requestGameRoomList(refresh: Boolean, callback: PhaseCallback) = answerOnMain(PhaseCallback { result, message, data ->
        val (rooms, more) = data as Pair<List<GameRoomInfo>, Boolean>
        if (result == 0) {
            gameRoomInfo = if (refresh) rooms else gameRoomInfo + rooms
            gameRoomHasMore = more
        }
        callback.onResult(result, message, rooms)
    }) {
        val from = if (refresh) 0 else gameRoomInfo.size
        val rooms = Backend.update {
            val gameTags = Backend.list("channelTags").map { it.asJsonObject }.filter { (it["group"]?.asInt ?: 0) == 0 }.map { it["name"].asString }
            Backend.list("channels").map { it.asJsonObject }.filter { it["tag"]?.asString in gameTags }
        }
        0 to (rooms.drop(from).take(GAME_ROOM_PAGE).map { GameRoomInfo(UserChannelManager.channelInfo(it)) } to (from + GAME_ROOM_PAGE < rooms.size))
    }

    fun requestChannelTagListFrequency(callback: PhaseCallback?) = requestChannelTagList(callback)

    /** The channel tags of the server (`channelTags`: group 0 game, 1 entertainment; `hidden` ones offered to no channel). */
    fun requestChannelTagList(callback: PhaseCallback?) = answerOnMain(PhaseCallback { result, message, data ->
        @Suppress("UNCHECKED_CAST")
        if (result == 0) channelListTagInfo = data as List<ChannelTagGroup>
        callback?.onResult(result, message, data)
    }) {
        val tags = Backend.update { Backend.list("channelTags").map { it.asJsonObject } }
        0 to (0..1).map { group ->
            ChannelTagGroup(tags.filter { (it["group"]?.asInt ?: 0) == group }
                    .map { ChannelTag(it["tagId"].asInt, it["name"].asString, it["hidden"]?.asBoolean == true) })
        }
    }

    /** Sets whether the channel asks to be recommended. */
    fun modifyChannelRecommendSwitch(channelId: Int, recommend: Boolean, callback: PhaseCallback) = answerOnMain(callback) {
        Backend.update { channel(channelId)?.addProperty("recommend", recommend) } ?: return@answerOnMain ErrorMessageUtil.CHANNEL_NOT_EXIST to null
        channelInfos[channelId]?.isRecommend = recommend
        0 to null
    }

    /** Makes the tag the channel's subject. */
    fun requestSetChannelTagId(channelId: Int, tagId: Int, callback: PhaseCallback) = answerOnMain(callback) {
        val name = Backend.update {
            val tag = Backend.list("channelTags").map { it.asJsonObject }.firstOrNull { it["tagId"].asInt == tagId }
            tag?.get("name")?.asString?.also { channel(channelId)?.addProperty("tag", it) ?: return@update null }
        } ?: return@answerOnMain ErrorMessageUtil.CHANNEL_NOT_EXIST to null
        channelInfos[channelId]?.tag = name
        0 to name
    }

    /** Collects the channel, or no longer; a channel that is gone can't be collected ([ErrorMessageUtil.CHANNEL_DELETED]). */
    fun updateChannelCollectStatus(channelId: Int, collect: Boolean, callback: PhaseCallback) = answerOnMain(PhaseCallback { result, message, data ->
        if (result == 0 && !collect) ManagerProxy.getChannelListManager().deleteChannel(channelId)
        callback.onResult(result, message, data)
    }) {
        val uid = ManagerProxy.getAccountManager().myUid
        Backend.update {
            if (collect && channel(channelId) == null) return@update ErrorMessageUtil.CHANNEL_DELETED to null
            val records = Backend.list("collectedChannels")
            records.removeAll { it.asJsonObject.let { record -> record["uid"].asInt == uid && record["channelId"].asInt == channelId } }
            if (collect) records.add(JsonObject().apply { addProperty("uid", uid); addProperty("channelId", channelId) })
            0 to collect
        }
    }

    /**
     * Deletes the user's own channel with its collections. The server answers a request about a channel that
     * is gone, the one just deleted too, with [ErrorMessageUtil.CHANNEL_DELETED].
     */
    fun requestDeleteChannel(channelId: Int, callback: PhaseCallback) = answerOnMain(callback) {
        val uid = ManagerProxy.getAccountManager().myUid
        Backend.update {
            val channel = channel(channelId) ?: return@update ErrorMessageUtil.CHANNEL_DELETED to null
            if (channel["ownerUid"]?.asInt != uid) return@update ErrorMessageUtil.NO_PERMISSION to null
            Backend.list("channels").remove(channel)
            Backend.list("collectedChannels").removeAll { it.asJsonObject["channelId"].asInt == channelId }
            ErrorMessageUtil.CHANNEL_DELETED to null
        }
    }

    private fun mic(account: String): JsonObject? {
        val uid = user(account)?.uid ?: return null
        return channel(currentChannelId)?.getAsJsonArray("mics")?.map { it.asJsonObject }?.firstOrNull { it["uid"].asInt == uid }
    }

    private fun micSpace(mic: JsonObject) = MicSpace(mic["micId"].asInt, user(mic["uid"].asInt), mic["state"].asInt)

    companion object {
        const val MIC_CLOSED = 3
        const val SEND_MESSAGE_INTERVAL = 3000L
        const val GAME_ROOM_PAGE = 10

        /** The channel's data on the server (called under its lock). */
        fun channel(channelId: Int): JsonObject? =
                Backend.list("channels").map { it.asJsonObject }.firstOrNull { it["channelId"].asInt == channelId }

        private fun user(match: (JsonObject) -> Boolean): ChannelUser? = Backend.update { data ->
            LoginManager.findUser(data, match)?.let { ChannelUser(it["account"].asString, it["uid"].asInt, it["nickname"].asString) }
        }

        fun user(uid: Int): ChannelUser? = if (uid == 0) null else user { it["uid"].asInt == uid }

        fun user(account: String): ChannelUser? = user { it["account"].asString == account }
    }

    /** The id of the user's own live channel (0: none), as the server's live-channel config gives it. */
    var myLiveChannelId = 0
}
