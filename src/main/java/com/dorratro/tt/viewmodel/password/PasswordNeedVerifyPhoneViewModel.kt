package com.dorratro.tt.viewmodel.password

import android.arch.lifecycle.MutableLiveData
import com.dorratro.tt.viewmodel.BaseViewModel

import org.greenrobot.eventbus.Subscribe

import unnamed.EventBusHelper
import unnamed.LiveDataTransformations
import unnamed.ModifyPasswordEvent
import unnamed.PasswordVerifyState
import unnamed.VerifyPhoneResultEvent

class PasswordNeedVerifyPhoneViewModel: BaseViewModel() {
    val stateLiveData = MutableLiveData<PasswordVerifyState>()

    /**
     * Registered at construction and unregistered in onCleared, so the bus stops calling a cleared
     * ViewModel.
     */
    init {
        EventBusHelper.register(this)
    }

    override fun onCleared() {
        super.onCleared()
        EventBusHelper.unregister(this)
    }

    @Subscribe
    fun onModifyPasswordNeedVerifyPhone(event: ModifyPasswordEvent) {
        // Nothing happens until modifyPassword has set a state. The copy keeps the stored old and
        // new passwords.
        stateLiveData.value?.let {
            val gainOldPasswordState = it.copy(verifyPasswordState = PasswordVerifyState.doing())
            LiveDataTransformations.modifyValue(stateLiveData, gainOldPasswordState)
        }
    }

    @Subscribe
    fun onVerifyResult(event: VerifyPhoneResultEvent) {
        // Events with any other source are ignored.
        if(event.source() == 9) {
            stateLiveData.value?.let {
                // The step is marked success even when the check failed; the outcome is carried in
                // isVerified and verifyMessage.
                val verifyState = it.copy(
                        verifyPasswordState = PasswordVerifyState.success(),
                        isVerified = event.isSuccess(),
                        verifyMessage = event.message()
                )
                LiveDataTransformations.modifyValue(stateLiveData, verifyState)
            }
        }
    }

    /**
     * Replaces the whole state rather than copying it, so fields from an earlier attempt are not
     * carried over.
     */
    fun modifyPassword(oldPassword: String, newPassword: String) {
        LiveDataTransformations.modifyValue(stateLiveData, PasswordVerifyState(oldPassword = oldPassword, newPassword = newPassword))
    }
}
