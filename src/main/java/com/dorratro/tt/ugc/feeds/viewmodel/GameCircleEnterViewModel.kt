package com.dorratro.tt.ugc.feeds.viewmodel

import android.arch.lifecycle.LiveData
import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.client.common.app.BaseFragment
import unnamed.GameCircleManager
import unnamed.HistoryResultCallback
import unnamed.MyInfoManager
import android.arch.lifecycle.MutableLiveData
import unnamed.TopicConsumer
import unnamed.UserTopic

class GameCircleEnterViewModel(private val myInfoManager: MyInfoManager,
                               private val gameCircleManager: GameCircleManager) : BaseViewModel() {

    /**
     * Exposed read-only through topicList. Nothing in this class sets it directly.
     */
    private val mutableTopicList = MutableLiveData<UserTopic>()

    val topicList: LiveData<UserTopic>
        get() = mutableTopicList

    fun getCircleTitle(uid: Int): String {
        return if (uid == myInfoManager.a()) {
            "我的游戏圈"
        } else "Ta的游戏圈"
    }

    /**
     * Every call builds a new HistoryResultCallback, so repeated calls make separate requests.
     * Results come back through TopicConsumer, not a return value.
     */
    fun requestUserTopics(uid: Int, fragment: BaseFragment) {
        val pull = HistoryResultCallback<UserTopic>()
        pull.a(TopicConsumer(this, uid))
        pull.a(fragment)
        gameCircleManager.requestUserTopicList(uid, 0, 0, 3, pull)
    }
}
