package unnamed

import android.view.View
import com.rennonix.ga.R
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment
import com.rennonix.ga.client.channel.fortune.PrepareQuestionFragment

/** Shows the game's rules. */
class ActivityRuleClickListener(private val fragment: PrepareQuestionFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        AlertDialogFragment.newInstance(fragment.getString(R.string.fortune_activity_rule), fragment.getString(R.string.fortune_activity_rule_text))
                .show(fragment.requireFragmentManager(), "rule")
    }
}
