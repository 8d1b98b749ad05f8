package unnamed

import android.view.View
import com.rennonix.ga.R
import com.rennonix.ga.client.channel.fortune.question.HeaderStatusView

/** Takes the passer-by's hint away. */
class PasserbyClickTaskRunnable(private val view: HeaderStatusView) : Runnable {
    override fun run() {
        view.findViewById<View>(R.id.header_status_txt).visibility = View.GONE
    }
}
