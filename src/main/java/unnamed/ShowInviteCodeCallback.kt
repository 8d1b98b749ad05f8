package unnamed

import android.arch.lifecycle.LifecycleOwner
import android.view.View
import com.rennonix.ga.R
import com.rennonix.ga.client.channel.fortune.PrepareQuestionFragment

/** Offers the invite code entry while the user has filled in none. */
class ShowInviteCodeCallback(private val fragment: PrepareQuestionFragment, private val owner: LifecycleOwner) : PhaseCallback {
    override fun onResult(result: Int, message: String, data: Any?) {
        if (!owner.isAlive() || fragment.view == null) return
        if (result != 0) return
        fragment.requireView().findViewById<View>(R.id.inviteCode).visibility = if (data == true) View.VISIBLE else View.GONE
        ManagerProxy.getTriviaManager().notShowInvite = data != true
    }
}
