package unnamed

import android.widget.TextView

/** The rows of a contact list: each contact's name shown. */
class ContactListAdapter : TextListAdapter<Contact>() {

    override fun bind(view: TextView, position: Int, item: Contact) {
        view.text = item.displayName
    }
}
