package unnamed

import android.widget.TextView

/** Shows a tip line of a search list (a String item). */
class TipTextItemBinder : ItemBinder<String>() {
    override fun bind(view: TextView, item: String) {
        view.text = item
    }
}
