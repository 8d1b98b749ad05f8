package unnamed

import android.content.Intent
import android.net.Uri
import android.support.v4.app.FragmentActivity
import android.widget.LinearLayout
import android.widget.TextView
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.service.mutualbiz.IDiscoverActivityEvent

/** The game centre's adverts on the discover page: a row per banner the server sends, opening its page; shown afresh on resume and when the activities change. */
class GameAdvertView(private val layout: LinearLayout, private val activity: FragmentActivity) : IDiscoverActivityEvent {

    fun onResume() = refresh()

    /** Listens, while [source] is resumed, for the activities to change. */
    fun registerEvents(source: Any) = EventCenter.addHandlerWithSource(source, this)

    override fun updateDiscoverActivity() = refresh()

    private fun refresh() {
        layout.removeAllViews()
        ActivityManager.banners().orEmpty().forEach { banner ->
            layout.addView(TextView(activity).apply {
                text = banner.title
                setOnClickListener { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(banner.url))) }
            })
        }
    }
}
