package unnamed

import android.arch.lifecycle.LifecycleOwner
import android.support.v4.app.Fragment

/** A list a fragment asked for: shown while its view lives. */
abstract class FragmentListCallback<F : Fragment>(private val fragment: F, private val owner: LifecycleOwner) : PhaseCallback {

    abstract fun show(fragment: F, list: List<*>)

    override fun onResult(result: Int, message: String, data: Any?) {
        if (result == 0 && owner.isAlive() && fragment.view != null) show(fragment, data as List<*>)
    }
}
