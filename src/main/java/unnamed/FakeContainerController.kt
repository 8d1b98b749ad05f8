package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.rennonix.ga.client.discover.view.VipView

/** The discover page's container of server-driven entrances (the VIP zone): shown afresh on each resume and new content. */
class FakeContainerController(container: ViewGroup) {

    private val vipView = VipView(container.context, LinearLayout(container.context).also {
        it.visibility = View.GONE
        container.addView(it)
    })

    fun onResume() = refresh()

    fun onPause() {}

    fun refresh() = vipView.refreshVisibility()
}
