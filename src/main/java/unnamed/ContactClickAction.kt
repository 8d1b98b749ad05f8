package unnamed

import android.support.v4.app.Fragment

/** A contact tapped in the search: opens the chat with that contact. */
class ContactClickAction(private val fragment: Fragment) : ContactInfoHolder.OnContactClickListener {
    override fun onContactClick(contact: ContactInfo) = MainPageNavigator.openUserChat(fragment.activity, contact.account)
}
