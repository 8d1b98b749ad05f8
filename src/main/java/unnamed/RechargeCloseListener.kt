package unnamed

import android.view.View
import com.rennonix.ga.client.rechargelottery.RechargeLotteryDialogFragment

/** Closes the recharge lottery prompt; the login lottery prompt follows when the user has chances left. */
class RechargeCloseListener(private val fragment: RechargeLotteryDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        RechargeLotteryDialogFragment.showGeneralLotteryDialog(fragment)
        fragment.dismiss()
    }
}
