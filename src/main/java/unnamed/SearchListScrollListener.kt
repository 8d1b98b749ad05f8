package unnamed

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView

/** The search list scrolled by the user: the keyboard goes away. */
class SearchListScrollListener(private val fragment: Fragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) KeyboardUtil.hideKeyboard(fragment.activity)
    }
}
