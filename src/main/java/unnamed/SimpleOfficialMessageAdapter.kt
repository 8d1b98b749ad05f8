package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.rennonix.ga.client.gamecircles.notice.SimpleOfficialMessageFragment

/** The official account's messages, oldest first. */
class SimpleOfficialMessageAdapter(fragment: SimpleOfficialMessageFragment) : BaseAdapter() {

    private val items = ArrayList<OfficialMessageItem>()

    fun getItems(): MutableList<OfficialMessageItem> = items

    override fun getCount() = items.size

    override fun getItem(position: Int) = items[position]

    override fun getItemId(position: Int) = items[position].message.id.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
            (convertView as? TextView ?: TextView(parent.context).apply { setPadding(32, 24, 32, 24) }).apply { text = items[position].text }
}
