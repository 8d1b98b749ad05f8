package unnamed

import android.support.v4.app.Fragment
import android.view.View
import com.rennonix.ga.R
import com.rennonix.ga.client.common.app.BaseActivity

/** The gifts and messages strip of a home tab (its `present_and_msg_view`), shown over the tab's other page. */
class PresentAndMsgView(private val activity: BaseActivity, private var fragment: Fragment, root: View) {

    private val view: View = root.findViewById(R.id.present_and_msg_view)

    fun attach(fragment: Fragment) {
        this.fragment = fragment
    }

    fun show() {
        view.visibility = View.VISIBLE
    }

    fun hide() {
        view.visibility = View.GONE
    }
}
