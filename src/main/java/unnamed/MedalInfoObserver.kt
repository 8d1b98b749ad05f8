package unnamed

import android.arch.lifecycle.Observer
import android.support.v4.app.FragmentActivity

/** Says why a user's medals could not be loaded. */
class MedalInfoObserver(private val activity: FragmentActivity) : Observer<Resource<MyInfo>> {
    override fun onChanged(resource: Resource<MyInfo>?) {
        if (resource?.status == Resource.ERROR) KeyboardUtil.toast(activity, resource.message.orEmpty())
    }
}
