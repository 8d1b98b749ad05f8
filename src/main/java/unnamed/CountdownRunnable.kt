package unnamed

import android.content.Context
import android.widget.TextView
import com.rennonix.ga.R
import com.rennonix.ga.client.channel.fortune.question.HeaderStatusView

/** Counts the answering time down by a second. */
class CountdownRunnable(private val view: HeaderStatusView, private val context: Context) : Runnable {
    override fun run() {
        if (view.answerTimes <= 0) return
        view.answerTimes--
        view.findViewById<TextView>(R.id.header_status_progress_txt).text = view.answerTimes.toString()
        if (view.answerTimes > 0) view.scheduleCountdown()
    }
}
