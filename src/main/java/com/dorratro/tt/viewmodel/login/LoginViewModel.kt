package com.dorratro.tt.viewmodel.login

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.support.v4.app.Fragment
import android.widget.EditText
import com.dorratro.tt.R
import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.base.util.Log
import org.greenrobot.eventbus.Subscribe
import unnamed.ActivityLifecycleHelper
import unnamed.AppExecutors
import unnamed.CaptchaInfo
import unnamed.CaptchaProxy
import unnamed.ErrorInfo
import unnamed.EventBusHelper
import unnamed.HandleErrorObserver
import unnamed.KeyboardUtil
import unnamed.LiveDataTransformations
import unnamed.LoginFailureEvent
import unnamed.LoginFailureObserver
import unnamed.LoginInfo
import unnamed.LoginManager
import unnamed.LoginSuccessEvent
import unnamed.LoginTask
import unnamed.NeedBindPhoneEvent
import unnamed.NewBindPhoneEvent
import unnamed.NoLoginVerifyPasswordEvent
import unnamed.SubmitVerifyTask
import unnamed.UserInfoObserver
import unnamed.VerifyPhoneResultEvent
import unnamed.VerifyState
import unnamed.VerifyStateObserver

class LoginViewModel(internal val loginManager: LoginManager, private val captchaProxy: CaptchaProxy, private val appExecutors: AppExecutors)
    : BaseViewModel() {

    /**
     * Zero lets the first login pass the 800 ms throttle.
     */
    private var lastLoginTime = 0L
    private val userInfo: MutableLiveData<LoginInfo> = MutableLiveData()
    private val mutableLoginFailure: MutableLiveData<LoginFailureEvent> = MutableLiveData()
    /**
     * A read-only view of the failure stream for outside callers.
     */
    val loginFailure: LiveData<LoginFailureEvent> = mutableLoginFailure
    private val verifyState: MutableLiveData<VerifyState> = MutableLiveData()

    init {
        EventBusHelper.register(this)
    }

    @Subscribe
    fun onLoginSuccess(event: LoginSuccessEvent) {
        Log.i(myTag, "onLoginSuccess ${event.user}")
        LiveDataTransformations.setValue(userInfo, event.user)
        // The user is published first. Then any verify flow for this account or phone is dropped.
        clearVerifyStateOnMatch(event.user.userAccount, event.user.phone)
    }

    @Subscribe
    fun onLoginFailure(event: LoginFailureEvent) {
        Log.i(myTag, "onLoginFail ${event.errorCode}, ${event.errorMessage}")
        LiveDataTransformations.setValue(mutableLoginFailure, event)
    }

    @Subscribe
    fun onNoLoginVerifyPassword(event: NoLoginVerifyPasswordEvent) {
        Log.i(myTag, "onNoLoginVerifyPassword ${event.account}")
        // Starts the password-verify flow, type 100 at step 1. Fields from an earlier state, such
        // as phone, are kept.
        val state = (verifyState.value ?: VerifyState()).copy(
            account = event.account,
            verifyType = 100,
            step = 1
        )
        LiveDataTransformations.setValue(verifyState, state)
    }

    @Subscribe
    fun onNoLoginVerifyPasswordResult(event: VerifyPhoneResultEvent) {
        Log.i(myTag, "onNoLoginVerifyPasswordResult ${event.verifyType} ${event.flag} ${event.message}")

        // Ignored when no flow is in progress or the result is for another verify type. Otherwise
        // it moves to step 2 with the outcome.
        val state: VerifyState = verifyState.value ?: return
        if (state.verifyType == event.verifyType) {
            val newState = state.copy(
                step = 2,
                flag = event.flag,
                message = event.message
            )
            LiveDataTransformations.setValue(verifyState, newState)
        }
    }

    @Subscribe
    fun onNoLoginNeedBindPhoneVerify(event: NeedBindPhoneEvent) {
        Log.i(myTag, "onNoLoginNeedBindPhoneVerify")
        // Starts the bind-phone flow, type 101 at step 1, keeping the account from any earlier
        // state.
        val state = (verifyState.value ?: VerifyState()).copy(
            verifyType = 101,
            step = 1
        )
        LiveDataTransformations.setValue(verifyState, state)
    }

    @Subscribe
    fun onNewBindPhone(event: NewBindPhoneEvent) {
        Log.i(myTag, "onNoLoginVerifyPasswordResult ${event.success} ${event.account} ${event.phone} ${event.message}")

        val state: VerifyState? = verifyState.value
        // Only a result for the phone of the current flow counts.
        if (state == null || state.phone != event.phone) {
            return
        }
        if (event.success) {
            // 验证成功修改 verifyState 为需要验证用户账号的状态
            if (state.verifyType == 101) {
                val newState = state.copy(
                    step = 1,
                    account = event.account
                )
                LiveDataTransformations.setValue(verifyState, newState)
            }
        } else {
            // 验证失败
            LiveDataTransformations.setValue(verifyState, VerifyState())
        }
    }

    private fun clearVerifyStateOnMatch(account: String, phone: String) {
        val state = verifyState.value ?: return
        // Compared both ways, because the login name may be either the account or the phone. For
        // example, logging in with the phone as the account still clears the flow.
        if (state.account == account || state.phone == account || state.phone == phone || state.account == phone) {
            LiveDataTransformations.setValue(verifyState, VerifyState())
        }
    }

    fun observeUserInfo(fragment: Fragment) {
        userInfo.observe(fragment, UserInfoObserver(this, fragment))
    }

    fun observeLoginFailure(fragment: Fragment, passwordEdit: EditText? = null) {
        mutableLoginFailure.observe(fragment, LoginFailureObserver(this, fragment, passwordEdit))
    }

    fun observeVerifyState(fragment: Fragment) {
        verifyState.observe(fragment, VerifyStateObserver(this, fragment))
    }

    fun handleLoginError(fragment: Fragment, needVerify: Int, reason: String, errorInfo: ErrorInfo?) {
        val activity = fragment.requireActivity()
        KeyboardUtil.showError(activity, needVerify, reason)
        // Shows the error, then hands the captcha result to HandleErrorObserver together with
        // errorInfo.
        CaptchaProxy.create(activity).observe(fragment, HandleErrorObserver(this, activity, fragment, errorInfo))
    }

    fun submitNoLoginVerify(fragment: Fragment, errorInfo: ErrorInfo?, captchaInfo: CaptchaInfo?) {
        val activity = fragment.activity
        // If the fragment is detached, nothing is submitted and no toast is shown.
        if (activity == null) {
            return
        }
        KeyboardUtil.showToast(activity, activity.getString(R.string.text_loading))
        appExecutors.getWorkExecutor().execute(SubmitVerifyTask(this, captchaInfo, errorInfo))
    }

    fun login(fragment: Fragment, user: String, password: String) {
        // Example: the last accepted login was at 10 000 ms and now is 10 500 ms. The gap is 500,
        // under 800, so the tap is ignored.
        val loginDivider = System.currentTimeMillis() - lastLoginTime
        Log.i(myTag, "loginDivider $loginDivider")
        // 距上次登录不足 800ms 时忽略
        if (loginDivider < 800L) {
            return
        }

        // Only accepted logins reset the window, and they reset it before dispatch, so repeated
        // taps while a login runs are also dropped.
        lastLoginTime = System.currentTimeMillis()
        val activity = fragment.requireActivity()
        ActivityLifecycleHelper.bindActivity(activity)
        KeyboardUtil.showToast(activity, activity.getString(R.string.text_loading))
        appExecutors.getWorkExecutor().execute(LoginTask(this, user, password))
    }

    override fun onCleared() {
        super.onCleared()
        // Without this the cleared model would keep receiving login events.
        EventBusHelper.unregister(this)
    }
}
