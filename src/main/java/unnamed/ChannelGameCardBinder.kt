package unnamed

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.rennonix.ga.plugin.channel.ChannelInfo

/** The channel cards in one row: each card's name; a tap on one goes to the listener with its channel. */
class ChannelGameCardBinder : ListenerItemBinder<Any>({ _, _ -> "" }) {

    override fun bind(view: android.widget.TextView, item: Any) {
        val cards = SpannableStringBuilder()
        for (card: ChannelInfo in ManagerProxy.getChannelManager().channelCardList) {
            if (cards.isNotEmpty()) cards.append("   ")
            cards.append(card.name, object : ClickableSpan() {
                override fun onClick(widget: View) {
                    clickListener?.onItemClick(card)
                }
            }, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        view.text = cards
        view.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onClick(item: Any): Boolean = true
}
