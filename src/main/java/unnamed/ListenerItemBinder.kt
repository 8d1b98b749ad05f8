package unnamed

import android.widget.TextView

/** A row of text whose tap goes to the listener set on the binder. */
open class ListenerItemBinder<T>(private val text: (TextView, T) -> CharSequence) : ItemBinder<T>() {

    protected var clickListener: ChannelListAdapter.EventListener? = null

    fun setListener(listener: ChannelListAdapter.EventListener) {
        clickListener = listener
    }

    override fun bind(view: TextView, item: T) {
        view.text = text(view, item)
    }

    override fun onClick(item: T): Boolean {
        clickListener?.onItemClick(item as Any)
        return true
    }
}
