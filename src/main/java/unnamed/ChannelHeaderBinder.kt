package unnamed

import android.widget.TextView

class ChannelHeaderBinder : ItemBinder<ChannelHeaderItem>() {
    override fun bind(view: TextView, item: ChannelHeaderItem) {
        view.text = item.title
    }
}
