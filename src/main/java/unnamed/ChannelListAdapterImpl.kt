package unnamed

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.TextView

open class ChannelListAdapterImpl(listView: ChannelListView) : RecyclerView.Adapter<ChannelListAdapterImpl.Holder>(), ChannelListAdapter {

    class Holder(val view: TextView) : RecyclerView.ViewHolder(view)

    private var items: List<Any> = emptyList()
    private val binders = LinkedHashMap<Class<*>, ItemBinder<*>>()
    private var listener: ChannelListAdapter.EventListener? = null

    init {
        listView.adapter = this
    }

    override fun setItems(items: List<Any>): ChannelListAdapter = apply { this.items = items }

    override fun register(type: Class<*>, binder: ItemBinder<*>): ChannelListAdapter = apply { binders[type] = binder }

    override fun setEventListener(listener: ChannelListAdapter.EventListener): ChannelListAdapter = apply { this.listener = listener }

    override fun updateItems(items: List<Any>) {
        this.items = ArrayList(items)
        notifyDataSetChanged()
    }

    @Suppress("UNCHECKED_CAST")
    private fun binderOf(item: Any) = binders.entries.first { it.key.isInstance(item) }.value as ItemBinder<Any>

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = binders.keys.indexOfFirst { it.isInstance(items[position]) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(binders.values.elementAt(viewType).create(parent))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val binder = binderOf(item)
        binder.bind(holder.view, item)
        holder.view.setOnClickListener { if (!binder.onClick(item)) listener?.onItemClick(item) }
    }
}
