package com.rennonix.ga.lifecycle

import android.app.Application
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import com.dorratro.tt.activity.InjectActivity
import com.dorratro.tt.viewmodel.AndroidBaseViewModel
import com.rennonix.ga.base.concurrent.ExecutorCenter
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.client.common.app.BaseFragment
import java.util.concurrent.Future
import unnamed.FloatManagerOwner
import unnamed.ViewModelFactories

/**
 * Turns a bound lifecycle into onActive/onInactive calls on each change of activeness.
 */
open class LiveViewModel(application: Application) : AndroidBaseViewModel(application) {
    private var activeState = false
    private var destroyed = false
    private var hasBoundLifecycle = false

    /**
     * Factory precedence: the explicit one, then the owner's own, then the default; unknown owner
     * types throw IllegalAccessException.
     */
    private inline fun <reified T : ViewModel> getViewModel(owner: LifecycleOwner, factory: ViewModelProvider.Factory? = null): T {
        when (owner) {
            is Fragment -> {
                val f = factory
                        ?: (owner as? BaseFragment)?.component
                return if (null != f) ViewModelProviders.of(owner, f).get(T::class.java) else ViewModelProviders.of(owner).get(T::class.java)
            }

            is FragmentActivity -> {
                val f = factory
                        ?: (owner as? InjectActivity)?.factory
                return if (f != null) ViewModelProviders.of(owner, f).get(T::class.java) else ViewModelProviders.of(owner).get(T::class.java)
            }

            is FloatManagerOwner -> {
                return (factory ?: ViewModelFactories.defaultFactory()).let {
                    owner.floatManager.getViewModel(T::class.java, it)
                }
            }
            else -> throw IllegalAccessException("can not find ViewModel ${T::class.java} from $owner")
        }
    }

    @JvmOverloads
    open fun bindLifecycle(lifecycleOwner: LifecycleOwner, activeState: Lifecycle.State = Lifecycle.State.STARTED) {
        // Binding is one-shot: a later call is ignored even with another owner or state.
        if (hasBoundLifecycle) {
            Log.d(myTag, "skip bind for this ViewModel has been bound!")
            return
        }

        hasBoundLifecycle = true
        LifecycleBoundObserver(activeState).observe(lifecycleOwner) { active ->
            if (hasBoundLifecycle) {
                activeStateChanged(active)
            }
        }
    }

    /**
     * An unbound view model always counts as active.
     */
    fun isActive() = !hasBoundLifecycle || activeState

    fun isDestroyed() = destroyed

    fun activeStateChanged(newActive: Boolean) {
        // Repeated states are dropped, so onActive and onInactive strictly alternate.
        if (newActive == activeState) return

        activeState = newActive

        if (activeState) {
            Log.v(myTag, "view model onActive")
            onActive()
        } else {
            Log.v(myTag, "view model onInactive")
            onInactive()
        }
    }

    override fun onCleared() {
        destroyed = true
        EventCenter.removeSource(this)
    }

    protected open fun onActive() { }

    protected open fun onInactive() { }

    fun submitTask(task: () -> Unit): Future<*> {
        // Runs off the main thread on the compute scheduler; the Future lets the caller cancel or
        // wait.
        return ExecutorCenter.Schedulers.compute().submit(task)
    }
}
