package unnamed

import com.rennonix.ga.R
import com.rennonix.ga.client.common.app.BaseActivity

/** The quick-match row of the game-room page: the match's state; [onChange] rebinds the page. */
class QuickMatchView(private val activity: BaseActivity, private val onChange: () -> Unit) {

    private var visible = false

    private val binder = ListenerItemBinder<QuickMatchItem> { _, _ ->
        activity.getString(when (QuickMatchState.getStateLiveData().value) {
            QuickMatchState.TIMEOUT -> R.string.quick_match_timeout
            QuickMatchState.FAILED -> R.string.quick_match_failed
            else -> R.string.quick_match_title
        })
    }

    fun getItemBinder(): ItemBinder<QuickMatchItem> = binder

    /** Shows the row again as the server config now offers it. */
    fun refresh() = onChange()

    /** The match's state changed: the row shows it while the page is seen. */
    fun updateState() {
        if (visible) onChange()
    }

    fun onVisible() {
        visible = true
        updateState()
    }

    fun onInvisible() {
        visible = false
    }
}
