package com.dorratro.tt.viewmodel.channel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.client.channel.live.view.dialog.UrlImageDialogFragment
import org.greenrobot.eventbus.Subscribe
import unnamed.BalanceChangeEvent
import unnamed.ChannelActivityManager
import unnamed.ChannelLayer
import unnamed.ChannelStats
import unnamed.EventBusHelper
import unnamed.FirstRechargeHelper
import unnamed.FirstRechargeInfo
import unnamed.MyInfoManager
import unnamed.PhoneVerifyHelper
import unnamed.RechargeEvent
import unnamed.SchemeRouter
import unnamed.StringUtils2
import unnamed.observeResourceOnce
import unnamed.observeValueOnce

class ChannelActivityViewModel(
    private val channelActivityManager: ChannelActivityManager,
    private val myInfoManager: MyInfoManager
) : BaseViewModel() {

    companion object {
        /**
         * Dismisses any dialog already under this tag, so at most one first recharge dialog is
         * shown.
         */
        private fun showUrlImageDialog(activity: FragmentActivity, imgUrl: String?) {
            val tag = "first_recharge_dialog"
            activity.supportFragmentManager.findFragmentByTag(tag)?.let {
                (it as? UrlImageDialogFragment)?.dismiss()
            }
            UrlImageDialogFragment().apply {
                arguments = Bundle().apply { putString("image_url", imgUrl) }
            }.show(activity.supportFragmentManager, tag)
        }
    }

    private val layerLiveData: MediatorLiveData<ChannelLayer> = MediatorLiveData()
    private val firstRechargeActivity: MediatorLiveData<FirstRechargeInfo> by lazy {
        MediatorLiveData<FirstRechargeInfo>()
    }

    private val firstRechargeLiveData: LiveData<FirstRechargeInfo> = firstRechargeActivity

    fun getFirstRechargeLiveData(): LiveData<FirstRechargeInfo> = firstRechargeLiveData

    init {
        EventBusHelper.register(this)

        layerLiveData.addSource(channelActivityManager.layerSource) { layers ->
            Log.i(myTag, "backed layers source changed")
            // One layer is picked at random per emission. A null or empty list clears the value.
            val layer = layers?.randomOrNull()
            if (layer == null) {
                layerLiveData.value = null
                return@addSource
            }

            val action = layer.action
            val updatedLayer = if (action == null) {
                layer
            } else {
                // The stored action replaces the layer's action in a copy, so the source's layer
                // is left unchanged.
                layer.copy(action = channelActivityManager.getAction(action))
            }
            layerLiveData.value = updatedLayer
        }
    }

    override fun onCleared() {
        super.onCleared()
        EventBusHelper.unregister(this)
    }

    /**
     * Any recharge refreshes the status, but a balance change only does so for the current user.
     */
    @Subscribe
    fun onRechargeEvent(event: RechargeEvent) {
        Log.i(myTag, "onRechargeEvent to refreshFirstRechargeStatus")
        refreshFirstRechargeStatus()
    }

    @Subscribe
    fun onBalanceChangeEvent(event: BalanceChangeEvent) {
        Log.i(myTag, "onBalanceChangeEvent to refreshFirstRechargeStatus")
        if (event.uid == myInfoManager.uid) {
            refreshFirstRechargeStatus()
        }
    }

    private fun refreshFirstRechargeStatus() {
        FirstRechargeHelper.queryFirstRecharge(channelActivityManager).observeResourceOnce {
            it?.data?.let {
                firstRechargeActivity.value = it
            }
        }
    }

    fun getLayerLiveData(): LiveData<ChannelLayer> = layerLiveData

    /**
     * Records the url, re-resolves the current layer's action against it, and reassigns the value
     * so observers see the change.
     */
    private fun updateLayerAction(url: String?) {
        if (url == null) {
            return
        }
        channelActivityManager.setAction(url)

        val layer = layerLiveData.value
        layer?.also {
            it.action = channelActivityManager.getAction(it.action)
        }
        layerLiveData.value = layer
    }

    fun onLayerAction(activity: FragmentActivity, layer: ChannelLayer) {
        Log.i(myTag, "onActivityAction with $activity, $layer")
        // A layer without an action does nothing and is not reported.
        val action = layer.action ?: return
        if (layer.shouldRecord()) {
            updateLayerAction(action.url)
        }

        val url = action.url
        if (StringUtils2.startsWith(url, "tt://")) {
            SchemeRouter.route(activity, url, 0)
        } else {
            PhoneVerifyHelper.openUrl(activity, action.url)
        }
        ChannelStats.report("64000291")
    }

    fun onFirstRechargeAction(activity: FragmentActivity) {
        Log.i(myTag, "onFirstRechargeAction in $activity with ${firstRechargeActivity.value?.info}")
        // Nothing is shown when no first recharge data is observed. After the dialog is shown, the
        // status is fetched again.
        getFirstRechargeLiveData().observeValueOnce {
            it?.also { data ->
                showUrlImageDialog(activity, data.info?.url)
                refreshFirstRechargeStatus()
            }
        }
    }
}
