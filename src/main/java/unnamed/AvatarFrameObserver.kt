package unnamed

import android.arch.lifecycle.Observer
import android.support.v4.app.FragmentActivity

/** Says that the mic frame was taken off ([text]), or why the change failed. */
class AvatarFrameObserver(private val activity: FragmentActivity, private val text: String) : Observer<Resource<MyInfoUpdate>> {
    override fun onChanged(resource: Resource<MyInfoUpdate>?) {
        when {
            resource == null -> return
            resource.isSuccess -> if (resource.data?.mikeFrameId == 0) KeyboardUtil.toast(activity, text)
            else -> KeyboardUtil.toast(activity, resource.message.orEmpty())
        }
    }
}
