package unnamed

import android.view.View
import com.rennonix.ga.client.user.FindPasswordFragment

/** The title bar's back closes the screen. */
class ToolbarActionListener(private val fragment: FindPasswordFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.finishHost()
}
