package unnamed

import com.rennonix.ga.client.channel.fortune.question.HeaderStatusView

/** Closes the question dialog. */
class DismissDialogRunnable(private val view: HeaderStatusView) : Runnable {
    override fun run() {
        view.dialog.dismissAllowingStateLoss()
    }
}
