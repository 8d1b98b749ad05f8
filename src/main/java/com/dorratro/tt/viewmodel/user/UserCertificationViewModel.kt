package com.dorratro.tt.viewmodel.user

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.base.util.Log
import unnamed.LiveDataTransformations
import unnamed.RefreshRequest
import unnamed.CertificationInfo
import unnamed.CertificationMapper
import unnamed.UserManager

class UserCertificationViewModel constructor(private val userManager: UserManager) : BaseViewModel() {

    private val accountRequest = MutableLiveData<RefreshRequest<String>>()
    /**
     * Every new RefreshRequest re-runs the mapper, even for the same account.
     */
    val certification: LiveData<CertificationInfo> = LiveDataTransformations.transform(accountRequest, CertificationMapper(this))

    fun requestCertification(account: String) {
        // Sets the value directly, so this must be called on the main thread.
        accountRequest.value = RefreshRequest(account)
    }

    // Re-issues the current request only when the previous one is older than 5 seconds.
    fun refreshIfStale(): Boolean {
        // Nothing to refresh before the first requestCertification.
        val request = accountRequest.value ?: return false
        val now = System.currentTimeMillis()
        // E.g. a request at 10000 ms: at 15001 the gap is 5001, so it is reissued; at 15000 it is
        // ignored.
        if (now - request.getTime() > 5000L) {
            // Keeps the account and stamps the new time, so the next 5-second window starts now.
            accountRequest.value = RefreshRequest.withTime(request, now)
            return true
        }
        Log.d("refresh", "ignore request<" + String::class.java.simpleName + "> for " + now + " - "
                + request.getTime() + " <= 5000")
        return false
    }
}
