package unnamed

import com.rennonix.ga.client.contact.ContactFragment
import com.rennonix.ga.service.contact.IContactEvent

/** A contact search reset elsewhere: the contact list clears its keyword ([unused]: the original's synthetic argument). */
class SearchEventHandler(private val fragment: ContactFragment, @Suppress("UNUSED_PARAMETER") unused: Any?) : IContactEvent.ContactSearchEvent {

    override fun onContactSearchReset() {
        fragment.searchEditText?.setText("")
    }
}
