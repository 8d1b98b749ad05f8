package unnamed

import android.view.View
import com.rennonix.ga.R
import com.rennonix.ga.client.user.gamecircles.RecommendDialogFragment

/** The dialog's close button closes it; confirm joins the picked circles first. */
class RecommendClickListener(private val fragment: RecommendDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        if (v.id != R.id.recommend_confirm) {
            fragment.dismiss()
            return
        }
        ManagerProxy.getGameCircleManager().joinCircles(fragment.adapter.getPickedCircleIds(), PhaseCallback { _, _, _ ->
            if (fragment.isAdded) fragment.dismiss()
        })
    }
}
