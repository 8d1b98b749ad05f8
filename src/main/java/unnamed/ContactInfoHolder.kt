package unnamed

import android.content.Context
import android.widget.TextView

/** Shows a contact by its name; a tap goes to the listener. */
class ContactInfoHolder(@Suppress("UNUSED_PARAMETER") context: Context) : ItemBinder<ContactInfo>() {

    fun interface OnContactClickListener {
        fun onContactClick(contact: ContactInfo)
    }

    private var listener: OnContactClickListener? = null

    fun setListener(listener: OnContactClickListener) {
        this.listener = listener
    }

    override fun bind(view: TextView, item: ContactInfo) {
        view.text = item.displayName
    }

    override fun onClick(item: ContactInfo): Boolean {
        listener?.onContactClick(item)
        return true
    }
}
