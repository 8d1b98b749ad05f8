package unnamed

import android.content.Intent
import android.net.Uri
import android.view.View
import com.rennonix.ga.client.rechargelottery.RechargeLotteryDialogFragment

/** Confirms the recharge lottery prompt: opens the lottery's page and closes the prompt. */
class RechargeConfirmListener(private val fragment: RechargeLotteryDialogFragment, private val lottery: LotteryInfo) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(lottery.detail.url)))
        fragment.dismiss()
    }
}
