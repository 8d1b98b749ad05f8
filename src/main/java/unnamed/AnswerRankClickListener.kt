package unnamed

import android.view.View
import com.rennonix.ga.client.channel.fortune.question.QuestionRecordDialog
import com.rennonix.ga.client.channel.fortune.PrepareQuestionFragment

/** Shows the user's record in the channel's game. */
class AnswerRankClickListener(private val fragment: PrepareQuestionFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        QuestionRecordDialog().apply { setCount(ManagerProxy.getTriviaManager().getMyCorrectCount(fragment.getCurrentChannelId())) }
                .show(fragment.requireFragmentManager(), "record")
    }
}
