package unnamed

import android.support.v4.app.Fragment
import com.rennonix.ga.client.contact.ContactLocalSearchFragment

/** The contacts matching the keyword: the search list shows them, while [owner] is still on screen. */
class LocalContactSearchCallback(private val fragment: ContactLocalSearchFragment, private val owner: Any) : PhaseCallback {
    override fun onResult(result: Int, message: String, data: Any?) {
        if ((owner as? Fragment)?.isAdded == false) return
        @Suppress("UNCHECKED_CAST")
        if (result == 0) fragment.updateList(data as List<ContactInfo>) else KeyboardUtil.toast(fragment.context, message)
    }
}
