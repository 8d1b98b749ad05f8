package unnamed

import com.rennonix.ga.client.contact.ContactFragment
import com.rennonix.ga.service.contact.IContactEvent

/** The user's contact list changed: the contact list loads it again. */
class ContactListEventHandler(private val fragment: ContactFragment) : IContactEvent.ContactListEvent {

    override fun onContactListChanged() = fragment.loadContacts()
}
