package unnamed

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

/** The pull-to-refresh guide over the page: shown the first time only; a tap hides it. */
class RefreshGuideHelper(layout: FrameLayout, guide: ImageView) {
    init {
        val prefs = layout.context.getSharedPreferences("refresh_guide", Context.MODE_PRIVATE)
        val shown = prefs.getBoolean("shown", false)
        guide.visibility = if (shown) View.GONE else View.VISIBLE
        if (!shown) prefs.edit().putBoolean("shown", true).apply()
        guide.setOnClickListener { it.visibility = View.GONE }
    }
}
