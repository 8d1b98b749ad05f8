package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dorratro.tt.viewmodel.activity.ActivityViewModel
import com.dorratro.tt.viewmodel.parentmodel.ParentGuideModelViewModel
import com.dorratro.tt.viewmodel.svrConfig.SvrConfigViewModel
import com.rennonix.ga.R

/**
 * The discover page's raid riches: the entrance of the activity the server runs (its key among the web
 * activities), named as the server names it; none in parent mode. A tap opens the activity's page.
 */
class RaidRichesView(
        private val layout: LinearLayout,
        private val context: Context,
        svrConfigViewModel: SvrConfigViewModel,
        private val activityViewModel: ActivityViewModel,
        private val parentGuideModelViewModel: ParentGuideModelViewModel
) {

    private val entrance = TextView(context).apply { id = R.id.raid_rich_entrance }

    init {
        layout.addView(entrance)
        refresh()
    }

    fun refresh() {
        val item = activityViewModel.getConfigData().value?.firstOrNull { it.key == activityViewModel.getActivityKey() }
        if (item == null || parentGuideModelViewModel.getParentGuideData().value == true) {
            layout.visibility = View.GONE
            return
        }
        layout.visibility = View.VISIBLE
        entrance.text = activityViewModel.getActivityName()
        entrance.setOnClickListener { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.url))) }
    }
}
