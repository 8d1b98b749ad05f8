package unnamed

import android.view.View
import com.rennonix.ga.client.dynamics.DynamicsFragment

/** The dynamics tab's left title-bar icon: says it was tapped, as the right one does. */
class DynamicsLeftClickListener(private val fragment: DynamicsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        ErrorHandler.showToast(fragment.context, "点击左边title bar icon")
    }
}
