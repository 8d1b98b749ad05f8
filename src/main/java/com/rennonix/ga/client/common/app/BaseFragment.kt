package com.rennonix.ga.client.common.app

import android.arch.lifecycle.ViewModelProvider
import android.content.Context
import android.os.Bundle
import android.support.v4.app.TTBaseFragment
import android.support.v4.util.ArrayMap
import android.view.View
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.base.util.Log
import java.util.HashMap
import unnamed.ChannelStats
import unnamed.EventSource
import unnamed.FactoryProvider
import unnamed.KeyboardUtil
import unnamed.ManagerProxy
import unnamed.PageRename
import unnamed.PageReporter

/**
 * Logs lifecycle steps and tracks whether the fragment is seen, through the user visible hint,
 * hidden changes and resume or pause. Each change to seen or unseen reports an exposure or a quit
 * for pages in PageRename's lists or pages that track their exposures.
 */
open class BaseFragment : TTBaseFragment(), EventSource {
    private var viewCreated = false
    private var paused = false
    private var userVisibleHintSet = false
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * The simple class name. logTag(), getLogTag(), myTag, fragmentTag and TAG all give this same
     * value.
     */
    @JvmField
    val logTag: String = this.javaClass.simpleName

    fun logTag(): String = logTag

    fun getLogTag(): String = logTag

    /** The Java subclasses' log tag; hidden from Kotlin, whose subclasses keep theirs in a companion (a field of the same name). */
    @Deprecated("Java subclasses only", level = DeprecationLevel.HIDDEN)
    @JvmField
    protected val TAG: String = logTag

    @JvmField
    val fragmentTag: String = logTag

    /** The fragment is gone from its screen, or its screen is closing. */
    fun isFragmentInvalid(): Boolean = !isAdded || activity?.isFinishing != false

    val myTag: String
        @JvmName("myTag") get() = logTag

    fun getMyTag(): String = logTag

    /**
     * Milliseconds as a string. It is set on each exposure and sent unchanged with the next quit,
     * so a quit carries the time of the last exposure. It stays empty until the first exposure.
     */
    private var exposureTime = ""

    /**
     * Starts true, so a fragment that never gets a hint or a hidden change reports on resume.
     */
    private var visibleFlag = true

    val isPaused: Boolean
        get() = paused

    val baseActivity: BaseActivity
        @JvmName("baseActivity") get() = requireActivity() as BaseActivity

    fun getBaseActivity(): BaseActivity = baseActivity

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.i(logTag, "$logTag onActivityCreated")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i(logTag, "$logTag onCreate isNew: ${savedInstanceState == null}")
    }

    override fun onStart() {
        super.onStart()
        Log.i(logTag, "$logTag onStart")
    }

    override fun onStop() {
        super.onStop()
        Log.i(logTag, "$logTag onStop")
    }

    override fun onPause() {
        super.onPause()
        Log.i(logTag, "$logTag onPause")
        paused = true
        // The source is removed if any event hook is declared, not only for event sources.
        if (isEventSource() || hasEvents()) {
            EventCenter.removeSource(this)
        }
        // A quit is reported on pause only while the fragment is seen, which pairs it with the
        // exposure sent on resume.
        if (visibleFlag) {
            onFragmentInvisible()
            // Pages in the report list take precedence. The extra list is checked only otherwise,
            // and its events add page source and extras from the subclass.
            if (isReported()) {
                reportFragmentEvent("quit")
            } else if (PageRename.isInExtraReportList(logTag)) {
                reportExtraEvent("quit")
            }
        }
    }

    protected open fun onResumeVisible() {

    }

    override fun onResume() {
        super.onResume()
        Log.i(logTag, "$logTag onResume")
        paused = false
        if (isEventSource()) {
            onResumeVisible()
        }
        // Runs on every resume, so a subclass that removes its handlers itself must do so each
        // time.
        addEvents()
        if (isEventEnabled() || shouldRegisterEvents()) registerEvents()
        if (hasEventHandlers()) addEventHandlers()
        if (visibleFlag) {
            onFragmentVisible()
            if (isPageTrackEnabled()) onPageVisible()
            if (isReported()) {
                updateExposureTime()
                reportFragmentEvent("exposure")
            } else if (PageRename.isInExtraReportList(logTag)) {
                updateExposureTime()
                reportExtraEvent("exposure")
            }
        }
    }

    protected open fun isEventSource(): Boolean = false

    /** Hooks of subclasses that add event handlers: added on resume; removed on pause where the subclass asks, else by the subclass. */
    protected open fun addEvents() {}

    protected open fun autoRemoveEvents(): Boolean = false

    protected open fun willRemoveEventSourceOnPause(): Boolean = false

    protected open fun registerEvents() {}

    protected open fun isEventEnabled(): Boolean = false

    protected open fun shouldRegisterEvents(): Boolean = false

    protected open fun addEventHandlers() {}

    protected open fun hasEventHandlers(): Boolean = false

    private fun hasEvents() = autoRemoveEvents() || willRemoveEventSourceOnPause() || isEventEnabled() ||
            shouldRegisterEvents() || hasEventHandlers()

    protected open fun isPageTrackEnabled(): Boolean = false

    /** The fragment's exposures are reported like those of the pages in PageRename's list. */
    protected open fun isExposureTracked(): Boolean = false

    private fun isReported() = PageRename.isInReportList(logTag) || isExposureTracked()

    /** The page is shown to the user (on resume), for a page that tracks itself. */
    protected open fun onPageVisible() {}

    /** The fragment is shown to, or hidden from, the user. */
    protected open fun onFragmentVisible() {}

    protected open fun onFragmentInvisible() {}

    override fun onDestroyView() {
        super.onDestroyView()
        Log.i(logTag, "$logTag onDestroyView")
        // The cache holds views of the destroyed view, so it is dropped here along with the
        // registrations.
        viewCreated = false
        ManagerProxy.unregister(this)
        EventCenter.removeSource(this)
        clearViewCache()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i(logTag, "$logTag onViewCreated")
        viewCreated = true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.i(logTag, "$logTag onAttach")
    }

    override fun onDetach() {
        super.onDetach()
        Log.i(logTag, "$logTag onDetach")
    }

    fun setVisibleFlag(visible: Boolean) {
        visibleFlag = visible
    }

    fun markUserVisibleHintSet() {
        userVisibleHintSet = true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.i(logTag, "setUserVisibleHint $isVisibleToUser")
        visibleFlag = isVisibleToUser
        // A false hint also stops the parent's hidden changes from reaching this fragment; see
        // dispatchHiddenChange.
        userVisibleHintSet = isVisibleToUser
        // Before the view exists, only the flags are recorded. Callbacks and reports wait for
        // onResume.
        if (viewCreated && isAdded) {
            if (isVisibleToUser) {
                onVisibleShow()
                onFragmentVisible()
            } else {
                onVisibleHide()
                onFragmentInvisible()
            }
            val eventType = if (isVisibleToUser) "exposure" else "quit"
            if (isReported()) {
                if (isVisibleToUser) updateExposureTime()
                reportFragmentEvent(eventType)
            } else if (PageRename.isInExtraReportList(logTag)) {
                if (isVisibleToUser) updateExposureTime()
                reportExtraEvent(eventType)
            }
        }
    }


    private fun updateExposureTime() {
        exposureTime = System.currentTimeMillis().toString()
    }

    private fun reportFragmentEvent(eventType: String) {
        val pageName = PageRename.getPageName(logTag)
        PageReporter.getInstance().reportPage(pageName, eventType = eventType, exposureTime = exposureTime)
    }

    private fun reportExtraEvent(eventType: String) {
        PageReporter.getInstance().reportPage(getPageName(), getPageSource(), eventType, exposureTime = exposureTime, pageExtras = getPageExtras())
    }

    protected open fun onVisibleShow() {

    }

    protected open fun onVisibleHide() {

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.i(logTag, "onHiddenChanged $hidden")
        // Children are told before this fragment's own check below, so they get the change even
        // when this fragment's flag already matches.
        val fragments = childFragmentManager.fragments
        for (fragment in fragments) {
            if (fragment != null && fragment.isAdded && fragment is BaseFragment) {
                fragment.dispatchHiddenChange(hidden)
            }
        }
        // A repeated hidden state sends no callbacks and no report.
        if (visibleFlag == !hidden) return
        visibleFlag = !hidden
        if (viewCreated && isAdded) {
            if (hidden) onFragmentInvisible() else onFragmentVisible()
            val eventType = if (!hidden) "exposure" else "quit"
            if (isReported()) {
                if (!hidden) updateExposureTime()
                reportFragmentEvent(eventType)
            } else if (PageRename.isInExtraReportList(logTag)) {
                if (!hidden) updateExposureTime()
                reportExtraEvent(eventType)
            }
        }

    }

    /**
     * 处理父 Fragment 可见性改变
     */
    private fun dispatchHiddenChange(hidden: Boolean) {
        // Only children whose hint was set take part. They get reports but no onFragmentVisible or
        // onFragmentInvisible calls.
        if (!userVisibleHintSet) return
        visibleFlag = !hidden
        if (viewCreated && isAdded) {
            val eventType = if (!hidden) "exposure" else "quit"
            if (isReported()) {
                if (!hidden) updateExposureTime()
                reportFragmentEvent(eventType)
            } else if (PageRename.isInExtraReportList(logTag)) {
                if (!hidden) updateExposureTime()
                reportExtraEvent(eventType)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i(logTag, "$logTag onDestroy")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The entry is put before the superclass saves, so the bundle it saves is never empty.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE")
        super.onSaveInstanceState(outState)
    }

    open fun finishHost() {
        activity?.finish()
    }

    open fun getPageName(): String = ""

    open fun getPageSource(): String = ""

    open fun getPageExtras(): ArrayMap<String, String>? = null

    /**
     * Durations are keyed by the simple class name, the same value as logTag.
     */
    override fun onStatis(statiId: Int, duration: Long) {
        ChannelStats.reportDuration(javaClass.simpleName, statiId, duration)
    }

    override fun showRequestProgress(reqId: Int, msg: String, vararg objects: Any?) {
        KeyboardUtil.showProgress(context, msg)
    }

    override fun dismissRequestProgress(reqId: Int) {
        KeyboardUtil.dismissProgress()
    }

    /**
     * Calls without an id use id 0. The overloads above ignore the id.
     */
    override fun showRequestProgress(msg: String) = showRequestProgress(0, msg)

    override fun dismissRequestProgress() = dismissRequestProgress(0)

    override fun toast(msg: String) {
        KeyboardUtil.toast(context, msg)
    }

    override fun toast(resId: Int) {
        KeyboardUtil.toastRes(context, resId)
    }

    override fun getOwner(): Any = this

    override fun getSource(): Any = this

    override fun getType() = 0

    /** The app's ViewModel factory, which builds ViewModels that take managers. */
    val component: ViewModelProvider.Factory
        /**
         * Fetched again on each access, while factory below is fetched once, lazily.
         */
        @JvmName("component") get() = FactoryProvider.get()

    fun getComponent(): ViewModelProvider.Factory = component

    /**
     * Throws before the view is created and after onDestroyView.
     */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

    @get:JvmName("factory")
    val factory: ViewModelProvider.Factory by lazy {
        FactoryProvider.get()
    }

    fun getFactory(): ViewModelProvider.Factory = factory

    /**
     * A view that is found is cached by id until clearViewCache. A cached null is not returned, so
     * a missing id is looked up again each time. Without a view this returns null.
     */
    open fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        viewCache!![id]?.let {
            return it
        }
        view?.let {
            val v = it.findViewById<View>(id)
            viewCache!![id] = v
            return v
        }
        return null
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }
}
