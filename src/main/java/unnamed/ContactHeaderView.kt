package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.rennonix.ga.R

/** The contact list's header: the "new friends" entry with the count of unread notices; a tap reads them. */
class ContactHeaderView(private val context: Context?) {

    private val view: View = LayoutInflater.from(context).inflate(R.layout.contact_header_view, null)
    private val newFriends: TextView = view.findViewById(R.id.contact_header_new_friends)

    init {
        showCount()
        newFriends.setOnClickListener { ManagerProxy.getContactManager().markNewContactNoticeRead(PhaseCallback { _, _, _ -> showCount() }) }
    }

    fun getView(): View = view

    private fun showCount() {
        val count = ManagerProxy.getContactManager().getNewContactNoticeCount()
        val title = context?.getString(R.string.contact_new_friends).orEmpty()
        newFriends.text = if (count > 0) "$title ($count)" else title
    }
}
