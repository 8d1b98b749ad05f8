package unnamed

import android.view.View
import com.rennonix.ga.client.contact.ContactFragment

/** The contact list's "more" footer: finding more friends. */
class MoreFooterClickListener(private val fragment: ContactFragment) : View.OnClickListener {

    override fun onClick(v: View) = MainPageNavigator.openAddFriend(fragment.activity)
}
