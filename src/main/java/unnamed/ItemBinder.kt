package unnamed

import android.view.ViewGroup
import android.widget.TextView

/** Shows one kind of item of a ChannelListAdapter as a line of text. */
abstract class ItemBinder<T> {

    open fun create(parent: ViewGroup): TextView = TextView(parent.context).apply { setPadding(32, 24, 32, 24) }

    abstract fun bind(view: TextView, item: T)

    /** Handles a tap on the item; false hands it to the adapter's event listener. */
    open fun onClick(item: T): Boolean = false
}
