package com.dorratro.tt.viewmodel.channel

import android.arch.lifecycle.MutableLiveData
import com.dorratro.tt.viewmodel.BaseViewModel
import org.greenrobot.eventbus.Subscribe
import unnamed.ChannelManager
import unnamed.EventBusHelper
import unnamed.LiveDataTransformations
import unnamed.RichCharmRankingChangeEvent

/**
 * Only signals that a ranking changed. The flag is set to true and never reset here, so each
 * change reaches observers as another true.
 */
class ChannelRichCharmRankingViewModel(private val channelManager: ChannelManager) : BaseViewModel() {

    val rankingUpdateFlag = MutableLiveData<Boolean>()

    init {
        EventBusHelper.register(this)
    }

    override fun onCleared() {
        super.onCleared()
        EventBusHelper.unregister(this)
    }

    @Subscribe
    fun onRichCharmRankingChange(event: RichCharmRankingChangeEvent) {
        LiveDataTransformations.setValue(rankingUpdateFlag, true)
    }

    fun markCharmRankingRead() {
        channelManager.markCharmRankingUpdateHaveRead()
    }

    fun markRichRankingRead() {
        channelManager.markRichRankingUpdateHaveRead()
    }

    /**
     * Read state lives in channelManager. The mark methods update it there, not in this model.
     */
    fun hasRichRankingUpdate() = channelManager.richRankingUpdate

    fun hasCharmRankingUpdate() = channelManager.charmRankingUpdate
}
