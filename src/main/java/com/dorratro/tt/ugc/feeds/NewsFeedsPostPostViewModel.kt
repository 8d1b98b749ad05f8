package com.dorratro.tt.ugc.feeds

import android.content.Context
import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.base.util.ResourceHelper
import unnamed.KeyboardUtil
import unnamed.PhoneVerifyHelper
import unnamed.PostPostManager
import unnamed.StringUtils2

class NewsFeedsPostPostViewModel(private val postPostManager: PostPostManager) : BaseViewModel() {

    private val isPosting: Boolean
        get() = postPostManager.c()

    fun postToTopic(context: Context, topicId: String = "", topicName: String = "") {
        // While a post is in progress, only a toast is shown and no new post flow is started.
        if (isPosting) {
            KeyboardUtil.showToast(context, ResourceHelper.getString(R.string.ugc_post_show_posting))
        } else if (StringUtils2.a(topicId) || StringUtils2.a(topicName)) {
            PhoneVerifyHelper.bq(context)
        } else {
            PhoneVerifyHelper.g(context, topicId, topicName)
        }
    }
}
