package com.rennonix.ga.client.message.viewmodel

import android.app.Application
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import com.growingio.android.sdk.agent.VdsAgent
import com.rennonix.ga.R
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.client.widget.summer.dialog.PhoneContactFirstShowDialog
import com.rennonix.ga.client.widget.summer.dialog.TTEditAlertStyleDialogFragment
import com.rennonix.ga.lifecycle.LiveViewModel
import com.rennonix.ga.service.contact.IUserRecommendEvent
import unnamed.Analytics
import unnamed.AddContactListener
import unnamed.AddFriendDialogCallback
import unnamed.AlertDialogBuilder
import unnamed.ErrorHandler
import unnamed.FirstDialogDismissListener
import unnamed.FirstDialogListener
import unnamed.GameRecommendRejectCallback
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import unnamed.NextListCallback
import unnamed.RecommendContact
import unnamed.RejectPhoneListener
import unnamed.ServiceLocator

/**
 * Unlike the view models tied to onActive, this one registers its event handler once in init.
 */
class RecommendContactViewModel(application: Application) : LiveViewModel(application), IUserRecommendEvent {

    val recommendContactLiveData = MutableLiveData<List<RecommendContact>>()

    init {
        // If the cached list is null or empty, buildData asks the manager for it a second time.
        notifyDataChange(buildData(ServiceLocator.contactManager().getUserRecommendList()), "init")

        EventCenter.addHandlerWithSource(this, this)
    }

    fun addFriendAction(activity: FragmentActivity, contact: RecommendContact?, source: String) {
        if (contact == null) {
            return
        }
        // Status 1 verifies the contact at once with no dialog. Any other status asks the user for
        // a verification message first.
        if (ServiceLocator.contactManager().getVerifyStatus(contact.account) == 1) {
            Analytics.getTracker().recordSource(source)
            Analytics.getTracker().recordEvent("好友推荐")
            passFriendVerify(contact.account)
        } else {
            var editTextContent = activity.getString(R.string.verify_edit_text_content)
            // Type 2 contacts get a message that names their game.
            if (contact.type == 2) {
                editTextContent = activity.getString(R.string.verify_edit_text_in_game, contact.gameName)
            }
            Analytics.getTracker().recordSource(source)
            Analytics.getTracker().recordEvent("好友推荐")
            // A view is recorded only on the dialog path.
            Analytics.getTracker().recordView()
            showAddFriendDialog(activity, contact.account, editTextContent)
        }
    }

    private fun showAddFriendDialog(activity: FragmentActivity, account: String, editTextContent: String) {
        val fragment = AlertDialogBuilder.createEditDialog(activity, editTextContent).build() as TTEditAlertStyleDialogFragment
        fragment.setOnClickListener(AddFriendDialogCallback(this, fragment, editTextContent, activity, account))
    }

    fun sendFriendVerify(activity: FragmentActivity?, account: String?, verifyMsg: String?) {
        // The sending message is shown before the request. The same activity is passed as both
        // listener arguments.
        ErrorHandler.showMessage(activity, getString(R.string.gc_sending))

        ServiceLocator.contactManager().addContact(account, verifyMsg, AddContactListener(this, activity, activity))
    }

    private fun passFriendVerify(account: String) {
        // Accepts with an empty message and no callback.
        ServiceLocator.contactManager().verifyContact(account, true, "", null)
    }

    fun rejectRecommend(activity: FragmentActivity, contact: RecommendContact?) {
        if (contact == null) return

        // Types other than 1 and 2 are ignored.
        if (contact.type == 1) {
            rejectPhoneRecommend(activity, contact)
        } else if (contact.type == 2) {
            rejectGameRecommend(activity, contact)
        }
    }

    private fun rejectPhoneRecommend(activity: FragmentActivity, contact: RecommendContact) {
        ServiceLocator.contactManager().rejectRecommendPhoneContact(contact.phone, contact.account, RejectPhoneListener(this, activity, activity))
    }

    private fun rejectGameRecommend(activity: FragmentActivity, contact: RecommendContact) {
        ServiceLocator.contactManager().rejectGameRecommendContact(contact.phone, contact.account)
                .then(GameRecommendRejectCallback(this, activity)) bindLifecycle activity
    }

    fun requestNextUserRecommendList(owner: LifecycleOwner) {
        ServiceLocator.contactManager().requestNextUserRecommendList()
                .then(NextListCallback(this)) bindLifecycle owner
    }

    fun showFirstPhoneContactDialog(activity: FragmentActivity, fragmentManager: FragmentManager) {
        val alreadyShowDialog = ServiceLocator.contactManager().firstShowPhoneContactDialog
        // The dialog is marked as shown as soon as it is displayed, whether or not the user
        // confirms.
        if (!alreadyShowDialog) {
            val dialog = PhoneContactFirstShowDialog()
            dialog.setConfirmListener(FirstDialogListener(this, activity))
            dialog.setDismissListener(FirstDialogDismissListener(this))
            VdsAgent.showDialogFragment(dialog, fragmentManager, null)
            ServiceLocator.contactManager().setShowPhoneContactDialogAlready()
        }
    }

    fun setPhoneContactRecommendStatus(recommendStatus: Boolean) {
        ServiceLocator.contactManager().setPhoneContactRecommendStatus(recommendStatus, null)
    }

    // Falls back to the manager's cached list when no contacts are given
    fun buildData(recommendContacts: List<RecommendContact>? = null): List<RecommendContact>? {
        var ret = recommendContacts
        // An empty list is treated like null. The result can still be null or empty.
        if (ret.isNullOrEmpty()) {
            ret = ServiceLocator.contactManager().getUserRecommendList()
        }

        return ret
    }

    fun notifyDataChange(data: List<RecommendContact>?, caller: String) {
        Log.d(myTag, "notifyDataChange $data by $caller")

        // Only a null arriving before any value is skipped. Once a list has been posted, a null is
        // forwarded and clears it.
        if (recommendContactLiveData.value == null && data == null) {
            Log.i(myTag, "skip recommend contact notify!")
            return
        }

        recommendContactLiveData.value = data
    }


    override fun updateUserRecommend() {
        // The event carries no data, so the list is reread from the manager.
        notifyDataChange(buildData(), "updateUserRecommend")
    }
}
