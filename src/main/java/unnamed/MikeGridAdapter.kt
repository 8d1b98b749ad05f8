package unnamed

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

/** The grid of mic frames: each item drawn by the binder registered for its class. */
class MikeGridAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val binders = LinkedHashMap<Class<*>, UserMikeHeaddressViewBinder>()
    private var items: List<UserMikeHeaddress> = emptyList()

    fun register(type: Class<*>, binder: UserMikeHeaddressViewBinder) {
        binders[type] = binder
    }

    fun setItems(items: List<UserMikeHeaddress>) {
        this.items = items
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = binders.keys.indexOf(items[position].javaClass)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = binders.values.elementAt(viewType).onCreateViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
            binders.values.elementAt(getItemViewType(position)).bind(holder, items[position])
}
