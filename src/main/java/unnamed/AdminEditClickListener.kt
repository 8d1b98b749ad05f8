package unnamed

import android.view.View
import com.rennonix.ga.client.channel.fortune.FortuneMemberListFragment

/** Brings up the keyboard for the admin panel's input. */
class AdminEditClickListener(private val fragment: FortuneMemberListFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.showSoftKeyboard()
}
