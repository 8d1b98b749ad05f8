package com.dorratro.tt.viewmodel.token

import android.arch.lifecycle.LiveData
import com.dorratro.tt.viewmodel.BaseViewModel
import unnamed.TokenManager

class ReqTokenViewModel constructor(private val tokenManager: TokenManager) : BaseViewModel() {
    /**
     * Hands back the manager's LiveData unchanged; no token is kept here.
     */
    fun requestToken(url: String): LiveData<String> {
        return tokenManager.requestToken(url)
    }
}
