package unnamed

import android.view.View
import com.rennonix.ga.client.channel.fortune.share.AnswerLifeShareDialog
import com.rennonix.ga.client.channel.fortune.PrepareQuestionFragment

/** Shows how to win revive cards: share the user's invite code. */
class ReceiveLifeClickListener(private val fragment: PrepareQuestionFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        AnswerLifeShareDialog().apply { setChannelId(fragment.getCurrentChannelId()) }.show(fragment.requireFragmentManager(), "life")
    }
}
