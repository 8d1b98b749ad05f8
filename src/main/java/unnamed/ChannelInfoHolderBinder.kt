package unnamed

import android.widget.TextView
import com.rennonix.ga.R

/** The place of a list without channels. */
class ChannelInfoHolderBinder : ItemBinder<ChannelEmptyItem>() {
    override fun bind(view: TextView, item: ChannelEmptyItem) {
        view.setText(R.string.channel_list_empty)
    }
}
