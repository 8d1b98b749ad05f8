package unnamed

import android.view.View
import com.rennonix.ga.client.channel.fortune.dialog.FortuneRewardDialog
import com.rennonix.ga.client.channel.fortune.question.QuestionWinnerDialog

/** Shows the user's award so far. */
class TitleCheckClickListener(private val dialog: FortuneRewardDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        QuestionWinnerDialog().apply { setAmount(ManagerProxy.getTriviaManager().getCurrentPreEnterChannelGameInfo()?.myAwardCount ?: 0) }
                .show(dialog.requireFragmentManager(), "award")
        dialog.dismiss()
    }
}
