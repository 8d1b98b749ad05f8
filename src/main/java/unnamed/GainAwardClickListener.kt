package unnamed

import android.view.View
import com.rennonix.ga.client.channel.fortune.dialog.FortuneRewardDialog
import com.rennonix.ga.client.channel.fortune.PrepareQuestionFragment

/** Shows the user's award. */
class GainAwardClickListener(private val fragment: PrepareQuestionFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        FortuneRewardDialog().show(fragment.requireFragmentManager(), "reward")
    }
}
