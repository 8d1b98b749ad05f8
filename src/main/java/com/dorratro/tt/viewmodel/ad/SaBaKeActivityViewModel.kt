package com.dorratro.tt.viewmodel.ad

import android.arch.lifecycle.MutableLiveData
import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.model.game.GameFloatModel
import org.greenrobot.eventbus.Subscribe
import unnamed.AdConfig
import unnamed.AdTimeUtil
import unnamed.AdUrlBuilder
import unnamed.AdConfigJson
import unnamed.EventBusHelper
import unnamed.FloatLayerAdConfigEvent
import unnamed.GameAdDialogInfo
import unnamed.GameFloatRequest
import unnamed.GameFloatResponseListener
import unnamed.GuildGroupChatAdFloatInfo
import unnamed.GuildManager
import unnamed.MyInfoManager
import unnamed.RequestManager
import unnamed.SaBaKeManager
import unnamed.ScheduleManager
import unnamed.observeOnce

/**
 * Holds the guild group chat ad float config and the game ad dialog config, and receives config
 * updates from the event bus for as long as it lives.
 */
class SaBaKeActivityViewModel(
    private val reqManager: RequestManager,
    private val myInfoManager: MyInfoManager,
    private val guildManager: GuildManager,
    private val saBaKeManager: SaBaKeManager,
    private val scheduleManager: ScheduleManager
) : BaseViewModel() {

    init {
        EventBusHelper.register(this)
    }

    override fun onCleared() {
        super.onCleared()
        // Pairs with the register call in init, so a cleared view model stops receiving bus
        // events.
        EventBusHelper.unregister(this)
    }

    private val guildGroupAdConfig by lazy { MutableLiveData<AdConfig>() }
    internal val guildGroupChatAdFloat by lazy {
        MutableLiveData<GuildGroupChatAdFloatInfo>()
    }

    /**
     * Starting at 0 means the first throttled save always passes the 2 second check.
     */
    private var lastSaveTime: Long = 0

    /**
     * True only for a non-null config with a non-empty gameTabImg, inside its begin and end time,
     * with showCount above 0.
     */
    private fun isGuildGroupChatAdFloatShowingFor(config: AdConfig?): Boolean {
        val result = config?.let { cfg ->
            var imageUrl = cfg.gameTabImg
            if (imageUrl?.isNotEmpty() == true) {
                val uid = myInfoManager.uid
                val id = cfg.id
                val spKey = "${uid}_$id"
                Log.i(myTag, "isShowGuildGroupChatAdFloat spKey: $spKey")
                return@let AdTimeUtil.isInTimeRange(cfg.beginTime, cfg.endTime) && cfg.showCount > 0
            }
            return@let false
        } ?: false
        Log.i(myTag, "isShowGuildGroupChatAdFloat result:$result")
        return result
    }

    private fun shouldRefreshConfig(): Boolean {
        return AdTimeUtil.needRefresh(saBaKeManager.getLastRefreshTime())
    }

    private fun requestGuildGroupChatAdFloatConfig() {
        guildGroupAdConfig.value?.also { cfg ->
            val id = cfg.id
            val uid = myInfoManager.uid
            val url = AdUrlBuilder.buildGameFloatUrl(GuildManager.getBaseUrl(), id, uid)
            Log.i(myTag, "reqGuildGroupChatAdFloatConfig reqUrl:$url")
            val request = GameFloatRequest(
                1, url, null,
                GameFloatModel::class.java, GameFloatResponseListener(this)
            )
            reqManager.add(request)
        }
    }

    fun loadGuildGroupChatAdFloat(): MutableLiveData<GuildGroupChatAdFloatInfo> {
        // Needs both an elapsed refresh interval and a config from the bus. The refresh time is
        // stored in server time before the request is sent, so calls within the interval skip the
        // request whatever its outcome.
        if (shouldRefreshConfig() && guildGroupAdConfig.value != null) {
            // 刷新过期时间
            saBaKeManager.setLastRefreshTime(scheduleManager.convertLocalTimeToSrvTime((System.currentTimeMillis())))
            requestGuildGroupChatAdFloatConfig()
        }
        return guildGroupChatAdFloat
    }

    private fun saveSaBaKeConfig(saBaKeConfig: AdConfig?) {
        Log.i(myTag, "saveSaBaKeConfig")
        saBaKeManager.saveConfig(saBaKeConfig)
    }

    private fun readConfig(): AdConfig? = saBaKeManager.getConfig()

    fun updateGameAdConfig(msgContent: String) {
        Log.i(myTag, "updateGameAdConfig $msgContent")
        // Updates are ignored until a config has arrived through onFloatLayerAdConfigEvent.
        val guildGroupAdConfig = guildGroupAdConfig.value ?: return
        val json = AdConfigJson.parse(msgContent)
        guildGroupAdConfig.setGameAdData(json.getGameAdData())
        saveConfigThrottled(guildGroupAdConfig)
    }

    /**
     * At most one save per 2 seconds. With lastSaveTime 10000, a call at 11500 (gap 1500) posts
     * the value instead of saving, and a call at 12001 saves.
     */
    private fun saveConfigThrottled(guildGroupAdConfig: AdConfig?) {
        if (System.currentTimeMillis() - lastSaveTime > 2 * 1000) {
            lastSaveTime = System.currentTimeMillis()
            saveSaBaKeConfig(guildGroupAdConfig)
        } else {
            this.guildGroupAdConfig.postValue(guildGroupAdConfig)
        }
    }

    /**
     * Returns new live data on each call. With no stored config, or one that should not show, it
     * gets an empty GameAdDialogInfo at once. If the fetch returns no data, it is never set.
     */
    fun loadGameAdDialog(): MutableLiveData<GameAdDialogInfo> {
        val data = MutableLiveData<GameAdDialogInfo>()
        val saBaKeConfig = readConfig()
        if (saBaKeConfig != null && isShowGameAdDialog(saBaKeConfig)) {
            val response = saBaKeManager.fetchGameAdInfo(saBaKeConfig.gameTabImg ?: "")
            response.observeOnce { result ->
                val json = result?.data ?: return@observeOnce
                val popupTime = json.popupTime
                val endTime = json.endTime
                val title = json.title
                val desc = json.desc
                data.value = GameAdDialogInfo(
                    saBaKeConfig.iconUrl,
                    saBaKeConfig.bgUrl,
                    popupTime,
                    endTime,
                    title,
                    desc,
                    saBaKeConfig.jumpUrl,
                    saBaKeConfig.jumpType.toInt(),
                    saBaKeConfig.showMilliSeconds,
                    saBaKeConfig.showCount,
                    saBaKeConfig.id
                )
            }
        } else {
            data.value = GameAdDialogInfo()
        }
        return data
    }

    /**
     * True for a config with a non-empty gameTabImg, inside its time range, and whose id has not
     * been marked shown.
     */
    private fun isShowGameAdDialog(saBaKeConfig: AdConfig?): Boolean {
        val result = saBaKeConfig?.let { cfg ->
            if (!cfg.gameTabImg.isNullOrEmpty()) {
                val uid = myInfoManager.uid
                val id = cfg.id
                val spKey = "${uid}_$id"
                Log.i(myTag, "isShowGameAdDialog spKey: $spKey")
                val isShown = saBaKeManager.isAdShown(cfg.id)
                val inTime = AdTimeUtil.isInTimeRange(cfg.beginTime, cfg.endTime)
                return@let inTime && !isShown
            }
            return@let false
        } ?: false
        Log.i(myTag, "isShowGameAdDialog result:$result")
        return result
    }

    /**
     * After this, isShowGameAdDialog returns false for this id.
     */
    fun updateShownState(id: Int) {
        saBaKeManager.markAdShown(id)
    }

    @Subscribe
    fun onFloatLayerAdConfigEvent(event: FloatLayerAdConfigEvent) {
        Log.i(myTag, "onFloatLayerAdConfigEvent")
        // postValue allows the event to arrive on a non-main thread. Events with a null config are
        // dropped.
        event.config?.let { config ->
            guildGroupAdConfig.postValue(config)
        }
    }
}
