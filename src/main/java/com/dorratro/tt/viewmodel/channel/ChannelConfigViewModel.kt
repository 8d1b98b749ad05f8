package com.dorratro.tt.viewmodel.channel

import com.dorratro.tt.viewmodel.BaseViewModel
import unnamed.ChannelManager

class ChannelConfigViewModel(
    private val channelManager: ChannelManager
) : BaseViewModel() {
    /**
     * Read once on first access and cached for the life of the view model.
     */
    private val isRecommendChannel: Boolean by lazy {
        channelManager.isRecommendChannel()
    }

    fun isRecommend(): Boolean = isRecommendChannel
}
