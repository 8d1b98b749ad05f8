package unnamed

import android.support.v4.app.Fragment
import android.view.View

class BackClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.activity?.onBackPressed()
    }
}
