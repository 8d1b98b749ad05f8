package unnamed

import android.content.Intent
import android.view.View
import com.rennonix.ga.client.WelcomeActivity
import com.rennonix.ga.client.guidepage.HomePageGuidePageActivity

/** Leaves the guide for the program's start screen. */
class StartButtonClickListener(private val activity: HomePageGuidePageActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.startActivity(Intent(activity, WelcomeActivity::class.java))
        activity.finish()
    }
}
