package unnamed

import android.arch.lifecycle.LifecycleOwner
import com.rennonix.ga.model.trivia.ChannelTriviaGamePreEnterInfo
import com.rennonix.ga.client.channel.fortune.PrepareQuestionFragment

/** Shows the game and the user's revive cards and award. */
class QuestionPreInfoCallback(private val fragment: PrepareQuestionFragment, private val owner: LifecycleOwner) : PhaseCallback {
    override fun onResult(result: Int, message: String, data: Any?) {
        if (!owner.isAlive() || fragment.view == null) return
        if (result == 0) PrepareQuestionFragment.callUpdatePreEnterInfo(fragment, data as ChannelTriviaGamePreEnterInfo)
        else KeyboardUtil.toast(fragment.context, message)
    }
}
