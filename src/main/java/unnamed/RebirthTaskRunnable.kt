package unnamed

import android.view.View
import com.rennonix.ga.R
import com.rennonix.ga.client.channel.fortune.question.HeaderStatusView

/** The revive card is used: the user plays on. */
class RebirthTaskRunnable(private val view: HeaderStatusView) : Runnable {
    override fun run() {
        view.findViewById<View>(R.id.header_status_txt).visibility = View.GONE
    }
}
