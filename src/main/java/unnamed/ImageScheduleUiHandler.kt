package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.rennonix.ga.client.WelcomeFragment

/** Switches the welcome background on the main thread, while the fragment is shown. */
class ImageScheduleUiHandler(private val fragment: WelcomeFragment) : Handler(Looper.getMainLooper()) {
    override fun handleMessage(msg: Message) {
        if (fragment.isAdded) {
            fragment.switchBackgroundImage()
        }
    }
}
