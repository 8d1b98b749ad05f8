package unnamed

import android.view.View
import com.rennonix.ga.client.channel.home.GangUpTabFragment

/** The gang-up tab's left icon turns the float window on, or opens its settings. */
class LeftIconClickListener(private val fragment: GangUpTabFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.toggleFloatWindow()
    }
}
