package unnamed

import android.widget.TextView
import com.rennonix.ga.R

/** Shows the search's "nothing found" line. */
class EmptySearchItemBinder : ItemBinder<EmptySearchItem>() {
    override fun bind(view: TextView, item: EmptySearchItem) = view.setText(R.string.contact_search_no_result)
}
