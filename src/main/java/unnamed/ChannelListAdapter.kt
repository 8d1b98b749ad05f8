package unnamed

/** A list of items of several kinds, each shown by the binder registered for its class. */
interface ChannelListAdapter {

    fun interface EventListener {
        fun onItemClick(item: Any)
    }

    fun setItems(items: List<Any>): ChannelListAdapter

    fun register(type: Class<*>, binder: ItemBinder<*>): ChannelListAdapter

    fun setEventListener(listener: EventListener): ChannelListAdapter

    fun updateItems(items: List<Any>)

    fun bindData(items: List<Any>): ChannelListAdapter = setItems(items)

    fun registerItemBinder(type: Class<*>, binder: ItemBinder<*>): ChannelListAdapter = register(type, binder)

    fun refresh(items: List<Any>) = updateItems(items)
}
