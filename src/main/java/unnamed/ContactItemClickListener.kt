package unnamed

import android.view.View
import android.widget.AdapterView
import com.rennonix.ga.client.contact.ContactFragment

/** A contact tapped in the contact list: its chat opens. */
class ContactItemClickListener(private val fragment: ContactFragment) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val contact = parent.getItemAtPosition(position) as? Contact ?: return
        MainPageNavigator.openUserChat(fragment.activity, contact.account)
    }
}
