package unnamed

import android.view.View
import com.rennonix.ga.client.channel.fortune.PrepareQuestionFragment

/** Enters the game's room, once its entrance is open. */
class EnterChannelButtonListener(private val fragment: PrepareQuestionFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        EnterChannelClickListener(fragment).onClick(v)
    }
}
