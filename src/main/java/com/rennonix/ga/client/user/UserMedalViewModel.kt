package com.rennonix.ga.client.user

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.support.v4.app.FragmentActivity
import android.view.View
import com.facebook.drawee.view.SimpleDraweeView
import com.rennonix.ga.lifecycle.LifecycleBoundObserver
import com.rennonix.ga.lifecycle.LiveViewModel
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import unnamed.AppExecutors
import unnamed.ErrorLog
import unnamed.FetchMedalConsumer
import unnamed.FetchMedalsConsumer
import unnamed.LoadMedalInfoRunnable
import unnamed.LoadMedalsConsumer
import unnamed.ManagerProxy
import unnamed.MedalDisplayCallback
import unnamed.MedalImageCallback
import unnamed.MedalInfo
import unnamed.MedalLifecycleCallback
import unnamed.MedalManager
import unnamed.MedalObserver
import unnamed.MedalRequestExecutor
import unnamed.MedalUrlBuilder
import unnamed.PendingMedalObserver
import unnamed.TargetMedalListFactory
import unnamed.TargetUserMedalInfoMapFactory
import unnamed.UserMedal
import unnamed.ViewMapFactory

class UserMedalViewModel(
        app: Application,
        private val appExecutors: AppExecutors,
        private val medalManager: MedalManager
) : LiveViewModel(app) {

    companion object {

        /**
         * An invisible medal hides the view instead of loading an image.
         */
        private fun bindMedalView(context: Context, medalInfo: MedalInfo, view: SimpleDraweeView) {
            if (medalInfo.visible) {
                view.visibility = View.VISIBLE
                val uri = MedalUrlBuilder.buildUrl(medalInfo, context)
                ManagerProxy.getImageLoader().loadImage(context, uri, view, 0, MedalImageCallback(view))
            } else {
                view.visibility = View.GONE
            }
        }

        @JvmStatic
        fun fetchMedal(uid: Int): LiveData<MedalInfo> {
            val data = MutableLiveData<MedalInfo>()
            MedalRequestExecutor.submit(FetchMedalConsumer(data, uid))
            return data
        }

        @JvmStatic
        fun fetchMedals(modifier: (MedalInfo) -> Int): LiveData<List<MedalInfo>> {
            val data = MutableLiveData<List<MedalInfo>>()
            MedalRequestExecutor.submit(FetchMedalsConsumer(modifier, data))
            return data
        }

    }

    /**
     * Keeps the lifecycle callback bound only once per view model; onCleared resets it.
     */
    private var medalObserverAttached: Boolean = false

    //key: user id, value: live medal info of that user
    private val targetUserMedalInfoMapLazy = lazy(TargetUserMedalInfoMapFactory)

    private val targetUserMedalInfoMap: ConcurrentHashMap<Int, MutableLiveData<MedalInfo>>
        get() = targetUserMedalInfoMapLazy.value

    private val targetMedalListLazy = lazy(TargetMedalListFactory)

    val targetMedalList: MutableLiveData<List<MedalInfo>>
        get() = targetMedalListLazy.value

    private val viewMapLazy = lazy(ViewMapFactory)

    private val viewMap: MutableMap<Int, WeakReference<SimpleDraweeView>>
        get() = viewMapLazy.value

    private fun loadMedalInfo(
            userMedal: UserMedal
    ) {
        appExecutors.ioExecutor().execute(LoadMedalInfoRunnable(this, userMedal))
    }

    fun loadMedals(medalIds: List<Int>) {
        MedalRequestExecutor.submit(LoadMedalsConsumer(this, medalIds))
    }

    /**
     * Does nothing for a null medal. The context must be a FragmentActivity; any other context is
     * reported and nothing is shown.
     */
    fun showUserMedal(ctx: Context, userMedal: UserMedal?, ivView: SimpleDraweeView) {
        userMedal ?: return

        val activity = when (ctx) {
            is FragmentActivity -> ctx
            else -> {
                ErrorLog.report("showUserMedal", "$ctx should be FragmentActivity!")
                return
            }
        }

        if (!medalObserverAttached) {
            val observer = LifecycleBoundObserver()
            observer.bind(activity, MedalLifecycleCallback(this))
            medalObserverAttached = true
        }

        val uid = userMedal.uid

        // view tag key holding the user id
        ivView.setTag(2131365056, uid)
        // The view stays hidden until medal info for uid is displayed.
        ivView.visibility = View.GONE

        // A weak reference, so the map does not keep the view alive. A later call for the same uid
        // replaces it.
        viewMap[uid] = WeakReference(ivView)

        val callback = MedalDisplayCallback(this, uid, activity)
        // Three cases. With no entry yet, it creates, observes and loads. An entry without a value
        // is still loading and gets a pending observer. A loaded value is shown at once.
        val medalLiveData = targetUserMedalInfoMap[uid]
        if (medalLiveData == null) {
            val newLiveData = MutableLiveData<MedalInfo>()
            newLiveData.observe(activity, MedalObserver(callback))
            targetUserMedalInfoMap[uid] = newLiveData
            loadMedalInfo(userMedal)
        } else {
            if (null == medalLiveData.value) {
                // Clearing this activity's observers first keeps repeated calls from stacking
                // observers on the same LiveData.
                medalLiveData.removeObservers(activity)
                medalLiveData.observe(activity, PendingMedalObserver(callback))
            } else {
                callback.display(medalLiveData.value)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The per-user medal LiveData cache is kept; only the view references and the attach flag
        // are reset.
        viewMap.clear()
        medalObserverAttached = false
    }
}
