package unnamed

import android.widget.TextView

class ChannelSectionBinder : ItemBinder<ChannelSectionItem>() {
    override fun bind(view: TextView, item: ChannelSectionItem) {
        view.text = ""
    }
}
