package unnamed

import android.view.View
import com.rennonix.ga.R
import com.rennonix.ga.client.widget.base.dialog.EditTextDialogFragment
import com.rennonix.ga.client.channel.fortune.PrepareQuestionFragment

/** Asks for a friend's invite code and checks it. */
class InviteCodeClickListener(private val fragment: PrepareQuestionFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        EditTextDialogFragment.newInstance(fragment.getString(R.string.fortune_fill_invite_code), fragment.getString(R.string.fortune_invite_code_hint), "").apply {
            setOnConfirmListener(EditTextDialogFragment.OnConfirmListener { code -> PrepareQuestionFragment.callCheckInviteFriendCode(fragment, code) })
        }.show(fragment.requireFragmentManager(), "invite")
    }
}
