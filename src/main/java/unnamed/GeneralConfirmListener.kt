package unnamed

import android.content.Intent
import android.net.Uri
import android.view.View
import com.rennonix.ga.client.rechargelottery.GeneralLotteryDialogFragment

/** Confirms the login lottery prompt: opens the lottery's page and closes the prompt. */
class GeneralConfirmListener(private val fragment: GeneralLotteryDialogFragment, private val lottery: LotteryInfo) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(lottery.detail.url)))
        fragment.dismiss()
    }
}
