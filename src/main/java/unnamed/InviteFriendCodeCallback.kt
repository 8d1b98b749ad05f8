package unnamed

import android.arch.lifecycle.LifecycleOwner
import com.rennonix.ga.R
import com.rennonix.ga.client.channel.fortune.PrepareQuestionFragment

/** A friend's code was taken: the new revive card shows, and the entry goes. */
class InviteFriendCodeCallback(private val fragment: PrepareQuestionFragment, private val owner: LifecycleOwner) : PhaseCallback {
    override fun onResult(result: Int, message: String, data: Any?) {
        if (!owner.isAlive() || fragment.view == null) return
        if (result != 0) return KeyboardUtil.toast(fragment.context, message)
        KeyboardUtil.toastRes(fragment.context, R.string.fortune_invite_code_success)
        ShowInviteCodeCallback(fragment, owner).onResult(0, "", false)
        ManagerProxy.getTriviaManager().requestChannelQuestionPreInfo(fragment.getCurrentChannelId(), QuestionPreInfoCallback(fragment, owner))
    }
}
