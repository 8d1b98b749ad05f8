package unnamed

import android.view.View
import com.rennonix.ga.client.channel.fortune.PrepareQuestionFragment

/** Offers to share for more revive cards. */
class LifeCountClickListener(private val fragment: PrepareQuestionFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        ReceiveLifeClickListener(fragment).onClick(v)
    }
}
