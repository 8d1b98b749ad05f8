package unnamed

import android.view.View
import com.rennonix.ga.client.channel.fortune.PrepareQuestionFragment

/** Leaves the prepare page. */
class NavBackClickListener(private val fragment: PrepareQuestionFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.activity?.finish()
    }
}
