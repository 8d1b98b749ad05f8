package unnamed

import com.rennonix.ga.client.contact.ContactFragment
import com.rennonix.ga.client.message.MessageMainFragment
import com.rennonix.ga.service.contact.IContactEvent

/** The new-contact notices changed: the messages tab holding the contact list shows its contacts red point afresh. */
class NewContactNoticeHandler(private val fragment: ContactFragment) : IContactEvent.NewContactNotice {

    override fun onNewContactNotice() {
        (fragment.parentFragment as? MessageMainFragment)?.refreshContactPoint()
    }
}
