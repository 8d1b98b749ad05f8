package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.rennonix.ga.client.gamecircles.notice.GameCircleTopicMessageFragment

/** The topic messages sent to the user, the newest first. */
class TopicMessageAdapter(fragment: GameCircleTopicMessageFragment) : BaseAdapter() {

    private val messages = ArrayList<TopicMessage>()

    fun addMessages(list: List<TopicMessage>) {
        messages.addAll(list)
        notifyDataSetChanged()
    }

    fun clear() = messages.clear()

    override fun getCount() = messages.size

    override fun getItem(position: Int) = messages[position]

    override fun getItemId(position: Int) = messages[position].id.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
            (convertView as? TextView ?: TextView(parent.context).apply { setPadding(32, 24, 32, 24) })
                    .apply { text = "${messages[position].from}：${messages[position].content}" }
}
