package unnamed

import android.view.View
import com.rennonix.ga.client.rechargelottery.GeneralLotteryDialogFragment

/** Closes the login lottery prompt. */
class GeneralCloseListener(private val fragment: GeneralLotteryDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.dismiss()
}
