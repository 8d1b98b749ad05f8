package com.rennonix.ga.client.channel.viewmodel

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.support.v4.app.FragmentActivity
import com.dorratro.tt.viewmodel.AndroidBaseViewModel
import com.rennonix.ga.R
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.client.channel.ChannelEntertainmentFragment
import unnamed.AlertDialogBuilder
import unnamed.AppDialog
import unnamed.ManagerProxy
import unnamed.MicResult
import unnamed.MicSpace
import unnamed.TakeMeGetMicCancelListener
import unnamed.TakeMeGetMicConfirmListener
import unnamed.TakeMeGetMicEventHandler

/**
 * 随机上麦, 兼容新旧sdk调用逻辑
 */
class TakeMeGetMicViewModel(app: Application) : AndroidBaseViewModel(app) {

    private var loadingDialog: AppDialog? = null

    //内部使用
    val micResultLiveData: MutableLiveData<MicResult?> = MutableLiveData()

    //通知外部
    val micResultEventLiveData: MutableLiveData<MicResult?> = MutableLiveData()

    init {
        EventCenter.addHandlerWithSource(this, TakeMeGetMicEventHandler(this))
    }

    /**
     * Both fields are posted, so this is callable from any thread. micResultLiveData is fed only
     * in new SDK mode; micResultEventLiveData is fed every time. Both carry the current dating
     * apply status.
     */
    private fun postMicResult(inNewSdkMode: Boolean, success: Boolean, micSpace: MicSpace?) {
        val channelManager = ManagerProxy.getChannelManager()
        val datingApplyStatus = channelManager.datingApplyStatus
        val micResult = MicResult(success, micSpace, datingApplyStatus)
        if (inNewSdkMode) {
            micResultLiveData.postValue(micResult)
        } else {
            Log.d(myTag, "inNewSdkMode $inNewSdkMode")
        }
        micResultEventLiveData.postValue(micResult)
    }

    override fun onCleared() {
        super.onCleared()
        EventCenter.removeSource(this)
    }

    fun showTakeMeGetMicDialog(activity: FragmentActivity, callback: ((Boolean) -> Unit)?) {
        // Dismisses any earlier dialog first, so this model shows at most one.
        loadingDialog?.dismiss()

        loadingDialog = AlertDialogBuilder.create(activity, getString(R.string.take_me_up_mic_desc))
        // Neither back nor outside touch closes it, so it ends only through one of the two
        // buttons, both given the callback.
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.setPositiveButton(getString(R.string.alert_dialog_button_OK), TakeMeGetMicConfirmListener(callback))
        loadingDialog?.setNegativeButton(getString(R.string.empty_get_mic), TakeMeGetMicCancelListener(callback))
        loadingDialog?.tag = ChannelEntertainmentFragment::class.java.simpleName
        loadingDialog?.show()
    }

    companion object {

        fun getLogTag(model: TakeMeGetMicViewModel): String {
            return model.myTag
        }

        fun updateMicResult(model: TakeMeGetMicViewModel, inNewSdkMode: Boolean, success: Boolean, micSpace: MicSpace?) {
            model.postMicResult(inNewSdkMode, success, micSpace)
        }

    }

}
