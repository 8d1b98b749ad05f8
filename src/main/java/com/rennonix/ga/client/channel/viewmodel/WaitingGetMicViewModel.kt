package com.rennonix.ga.client.channel.viewmodel

import android.app.Application
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.widget.Toast
import com.growingio.android.sdk.agent.VdsAgent
import com.rennonix.ga.R
import com.rennonix.ga.client.channel.GetSbOnMicDialogFragment
import com.rennonix.ga.lifecycle.LiveViewModel
import unnamed.DatingMicHelper
import unnamed.DatingMicTipItem
import unnamed.DatingMicUser
import unnamed.DatingMicUserItem
import unnamed.HistoryResultCallback
import unnamed.ManagerProxy
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData

class WaitingGetMicViewModel(app: Application) : LiveViewModel(app) {

    private val micListLiveData = MutableLiveData<List<Any>>()

    private var micDialog: GetSbOnMicDialogFragment? = null

    val micList
        get() = micListLiveData

    fun showGetSbOnMicDialog(fragmentManager: FragmentManager, micId: Int, nickName: String) {
        // Any dialog still open is dismissed first, so only the newest dialog is kept in
        // micDialog.
        micDialog?.dismiss()
        micDialog = GetSbOnMicDialogFragment.newInstance(ManagerProxy.getChannelManager().getCurrentChannelId(), micId, nickName)
        micDialog?.let {
            it.show(fragmentManager, "")
            // The dialog is already shown above; VdsAgent gets the same fragment and manager only
            // when its class check on this show signature matches.
            if (VdsAgent.isRightClass("com/rennonix/ga/client/channel/GetSbOnMicDialogFragment", "show",
                    "(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;)V",
                    "android/support/v4/app/DialogFragment")) {
                VdsAgent.showDialogFragment(it as DialogFragment, fragmentManager, "")
            }
        }
    }

    fun requestDatingMicUserList(owner: LifecycleOwner) {
        val callback = HistoryResultCallback<List<DatingMicUser>>()
        ManagerProxy.getChannelManager().requestApplyDatingMicUserList(ManagerProxy.getChannelManager().getCurrentChannelId(), callback)
        callback.apply {
            withSuccessResponse { postMicList(it) }
            // The error code is ignored, and an empty message shows no toast.
            withFailureResponse { _: Int, message: String ->
                if (message.isNotEmpty()) Toast.makeText(getApp(), message, Toast.LENGTH_SHORT).show()
            }
            withLifecycleOwner(owner)
        }
    }

    /**
     * postValue may be called off the main thread; observers receive the value on the main thread.
     */
    private fun postMicList(list: List<DatingMicUser>?) {
        val me = DatingMicHelper.isMe()
        when {
            // A null or empty list becomes a single tip row, so observers never get an empty list.
            // The tip text depends on whether the user is the current one.
            list.isNullOrEmpty() -> {
                val tip = if (me) getString(R.string.dating_channel_dating_micuser_tips_title_self)
                else getString(R.string.dating_channel_dating_micuser_tips_title)
                micList.postValue(listOf(DatingMicTipItem(me, tip)))
            }
            else -> {
                // Every row carries the same flag for the current user.
                micList.postValue(list.map { DatingMicUserItem(me, it) })
            }
        }
    }

    fun requestDatingMic(me: Boolean, owner: LifecycleOwner) {
        val callback = HistoryResultCallback<Any>()
        ManagerProxy.getChannelManager().requestApplyDatingMic(me, ManagerProxy.getChannelManager().getCurrentChannelId(), callback)
        callback.apply {
            withSuccessResponse { Toast.makeText(getApp(), "请求成功", Toast.LENGTH_SHORT).show() }
            withFailureResponse { _: Int, message: String ->
                if (message.isNotEmpty()) Toast.makeText(getApp(), message, Toast.LENGTH_SHORT).show()
            }
            withLifecycleOwner(owner)
        }
    }

}
