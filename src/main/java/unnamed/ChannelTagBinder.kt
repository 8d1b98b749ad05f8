package unnamed

import android.widget.TextView

/** A tag; a tap searches its channels (the adapter's event listener). */
class ChannelTagBinder : ItemBinder<ChannelTagInfo>() {
    override fun bind(view: TextView, item: ChannelTagInfo) {
        view.text = "#${item.name}"
    }
}
