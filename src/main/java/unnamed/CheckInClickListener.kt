package unnamed

import android.view.View
import com.rennonix.ga.client.guild.overview.CheckInOverViewFragment

/** The check-in button checks in; the make-up count (or its row while make-ups are left) offers the make-up. */
class CheckInClickListener(private val fragment: CheckInOverViewFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        when {
            v === CheckInOverViewFragment.getCheckInButton(fragment) -> fragment.checkIn()
            CheckInOverViewFragment.getSupplementCountText(fragment).visibility == View.VISIBLE -> CheckInOverViewFragment.showSupplementDialog(fragment)
        }
    }
}
