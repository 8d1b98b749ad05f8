package unnamed

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.ViewGroup
import com.rennonix.ga.R
import com.rennonix.ga.client.contact.ContactFragment
import com.rennonix.ga.client.message.MessageMainFragment
import com.rennonix.ga.client.message.SessionListFragment

/** The pages of the messages tab: the chat sessions (0) and the contacts (1); the page shown is told it shows or hides. */
class MessageTabPagerAdapter(private val fragment: MessageMainFragment, fm: FragmentManager) : FragmentPagerAdapter(fm) {

    /** The page shown now. */
    @JvmField
    var currentFragment: Fragment? = null

    /** The sessions page, as the pager holds it. */
    var sessionPage: SessionListFragment? = null
        private set

    override fun getCount() = 2

    override fun getItem(position: Int): Fragment = if (position == 0) SessionListFragment() else ContactFragment()

    override fun getPageTitle(position: Int): CharSequence =
            fragment.getString(if (position == 0) R.string.msg_tab_sessions else R.string.msg_tab_contacts)

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
            super.instantiateItem(container, position).also { if (it is SessionListFragment) sessionPage = it }

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        super.setPrimaryItem(container, position, item)
        if (item === currentFragment) return
        (currentFragment as? ContactPageCallback)?.onPageHide()
        currentFragment = item as Fragment
        (item as? ContactPageCallback)?.onPageShow()
    }
}
