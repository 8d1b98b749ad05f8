package unnamed

import android.widget.TextView
import com.rennonix.ga.R

/** Shows a count of revive cards. */
object LifeCountBinder {

    @JvmStatic
    fun showLifeCount(view: TextView, count: Int) {
        view.text = view.context.getString(R.string.fortune_life_count, count)
    }

    @JvmStatic
    fun bind(view: TextView, count: Int) = showLifeCount(view, count)
}
