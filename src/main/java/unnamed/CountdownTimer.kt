package unnamed

import android.os.Handler
import android.os.Looper
import android.support.v4.app.Fragment
import android.widget.TextView
import com.rennonix.ga.R

/**
 * The resend countdown of an SMS code on [textView]: a minute of seconds after a code was sent, then the
 * text asks to resend, and a tap on it sends the phone (the fragment's argument "phone") a new code.
 */
class CountdownTimer(private val fragment: Fragment, private val textView: TextView) {

    private val handler = Handler(Looper.getMainLooper())
    private var secondsLeft = 0
    private val tick = object : Runnable {
        override fun run() {
            if (!fragment.isAdded) return
            if (secondsLeft == 0) {
                reset()
                return
            }
            textView.text = fragment.getString(R.string.verify_code_countdown, secondsLeft--)
            handler.postDelayed(this, 1000)
        }
    }

    init {
        textView.setOnClickListener {
            fragment.arguments?.getString("phone")?.let { ManagerProxy.get(VerifyCodeManager::class.java).resend(it) }
        }
    }

    fun start() {
        handler.removeCallbacks(tick)
        textView.isEnabled = false
        secondsLeft = SECONDS
        tick.run()
    }

    /** Stops the countdown: the code may be asked for again. */
    fun reset() {
        handler.removeCallbacks(tick)
        textView.isEnabled = true
        textView.setText(R.string.resend_verify_code)
    }

    fun restart() {
        reset()
        start()
    }

    companion object {
        private const val SECONDS = 60
    }
}
