package unnamed

import com.rennonix.ga.client.WelcomeFragment

/** One tick of the welcome background schedule. */
class ImageScheduleRunnable(private val fragment: WelcomeFragment) : Runnable {
    override fun run() {
        fragment.imageScheduleUiHandler.sendEmptyMessage(0)
    }
}
