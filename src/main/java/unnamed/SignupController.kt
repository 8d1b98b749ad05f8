package unnamed

import android.app.Activity
import android.widget.TextView
import com.rennonix.ga.R

/** The sign-up form's own title. */
object SignupController {

    @JvmStatic
    fun setup(activity: Activity, title: TextView) {
        title.text = activity.getString(R.string.sign_up)
    }
}
