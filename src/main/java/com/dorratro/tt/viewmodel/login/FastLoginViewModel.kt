package com.dorratro.tt.viewmodel.login

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.content.Context
import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.base.concurrent.ExecutorCenter
import com.rennonix.ga.client.common.app.BaseFragment
import unnamed.BaseRequest
import unnamed.CaptchaCallback
import unnamed.CaptchaHelper
import unnamed.CaptchaInfo
import unnamed.CaptchaProxy
import unnamed.ExecuteTask
import unnamed.FastLoginErrorHandler
import unnamed.FastLoginInfo
import unnamed.FastLoginManager
import unnamed.FastLoginResult
import unnamed.FastLoginTokenObserver
import unnamed.LiveDataTransformations
import unnamed.RegisterErrorHandler
import unnamed.RegisterObserver
import unnamed.Resource

class FastLoginViewModel(private val fastLoginManager: FastLoginManager, private val captchaProxy: CaptchaProxy)
    : BaseViewModel() {

    companion object {

        /**
         * Runs the task on the IO pool, carrying the captcha info and tag with it.
         */
        private fun executeOnIo(tag: String, captchaInfo: CaptchaInfo, runnable: (BaseRequest) -> Unit) {
            ExecutorCenter.Schedulers.io().execute(ExecuteTask(captchaInfo, tag, runnable))
        }
    }

    /**
     * The getter is renamed so it does not clash with the explicit getFastLoginResult() on the
     * JVM; the same applies to loadingStatus.
     */
    @get:JvmName("fastLoginResultData") val fastLoginResult = MutableLiveData<FastLoginResult>()
    private val loginInfo = MutableLiveData<FastLoginInfo>()
    @get:JvmName("loadingStatusData") val loadingStatus = MutableLiveData<Boolean>()

    fun getFastLoginResult(): MutableLiveData<FastLoginResult> {
        return fastLoginResult
    }

    fun getLoginInfo(): MutableLiveData<FastLoginInfo> {
        return loginInfo
    }

    fun getLoadingStatus(): MutableLiveData<Boolean> {
        return loadingStatus
    }

    /** 一键登录: on a work thread, the token logs in; [callback] gets the result code (0 success) and message. */
    fun fastLogin(token: String, callback: (Long, String) -> Unit) {
        // Blocking call: loading is raised before the login and cleared after it. Values are
        // posted because this runs on a work thread.
        loadingStatus.postValue(true)
        val result = fastLoginManager.login(token)
        loadingStatus.postValue(false)
        fastLoginResult.postValue(result)
        // The callback runs on the calling work thread, not the main thread.
        callback(result.code, result.message)
    }

    /** 使用 token 快速登录 */
    fun fastLoginWithToken(fragment: BaseFragment, token: String, baseRequest: BaseRequest) {
        val fastLoginRequest = fastLoginManager.loginWithToken(token, baseRequest)
        // The error handler is attached before the fragment starts observing the request.
        LiveDataTransformations.handleError(fastLoginRequest, FastLoginErrorHandler(this))
        fastLoginRequest.observe(fragment, FastLoginTokenObserver(this, fragment, token))
    }

    fun registerWithPhone(fragment: BaseFragment, phone: String, token: String, nickName: String,
                          gender: Int, inviteCode: String, baseRequest: BaseRequest): LiveData<Resource<FastLoginInfo>> {
        val context = fragment.requireContext()
        val registerRequest = fastLoginManager.register(context, token, phone, nickName, gender, inviteCode, baseRequest)
        LiveDataTransformations.handleError(registerRequest, RegisterErrorHandler(this))
        registerRequest.observe(fragment, RegisterObserver(this, fragment, phone, token, nickName, gender, inviteCode))
        // The same request is returned so the caller can observe it as well.
        return registerRequest
    }

    private fun verifyCaptcha(context: Context, fragment: BaseFragment, captchaInfo: CaptchaInfo) {
        // The outcome comes back through CaptchaCallback.
        CaptchaHelper.verify(context, CaptchaCallback(this, captchaInfo, fragment, context))
    }

}
