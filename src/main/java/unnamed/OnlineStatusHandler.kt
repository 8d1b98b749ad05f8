package unnamed

import com.rennonix.ga.client.contact.ContactFragment
import com.rennonix.ga.service.contact.IContactEvent

/** Contacts came online or went offline: the contact list draws its rows again. */
class OnlineStatusHandler(private val fragment: ContactFragment) : IContactEvent.FriendOnLineStatusChanged {

    override fun onOnLineStatusChanged(online: Map<String, Any?>?) {
        fragment.adapter?.notifyDataSetChanged()
    }
}
