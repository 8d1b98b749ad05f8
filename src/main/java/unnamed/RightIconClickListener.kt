package unnamed

import android.view.View
import com.rennonix.ga.client.channel.home.GangUpTabFragment

/** The gang-up tab's right icon does what its shown page offers (my channel; the guild guide or a new guild). */
class RightIconClickListener(private val fragment: GangUpTabFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.performRightIconAction()
    }
}
