package unnamed

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.rennonix.ga.R

/** Shows the number entry as two links: search a user by this number, search a guild by this number. */
class NumberSearchItemBinder(private val context: Context, private val userAction: OnNumberSearchListener,
                             private val guildAction: OnNumberSearchListener) : ItemBinder<NumberSearchItem>() {

    fun interface OnNumberSearchListener {
        fun onNumberSearch(number: String)
    }

    override fun bind(view: TextView, item: NumberSearchItem) {
        view.text = SpannableStringBuilder()
                .append(link(context.getString(R.string.contact_search_user_by_number, item.keyword), userAction, item.keyword))
                .append("\n")
                .append(link(context.getString(R.string.contact_search_guild_by_number, item.keyword), guildAction, item.keyword))
        view.movementMethod = LinkMovementMethod.getInstance()
    }

    /** The links take the taps; the row itself does nothing. */
    override fun onClick(item: NumberSearchItem): Boolean = true

    private fun link(text: String, action: OnNumberSearchListener, number: String) = SpannableStringBuilder(text).apply {
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = action.onNumberSearch(number)
        }, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
