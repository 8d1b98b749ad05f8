package unnamed

import android.os.Handler
import android.os.Looper
import com.rennonix.ga.client.channel.fortune.PrepareQuestionFragment

/** Brings the prepare page's timer tasks back to the main thread, while its view lives. */
class UiUpdateHandler(private val fragment: PrepareQuestionFragment) : Handler(Looper.getMainLooper()) {

    fun update(action: (PrepareQuestionFragment) -> Unit) {
        post { if (fragment.view != null) action(fragment) }
    }
}
