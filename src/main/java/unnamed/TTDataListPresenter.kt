package unnamed

/** The rows of a TTDataListView: one list of items of several kinds, each shown by its binder. */
interface TTDataListPresenter : ChannelListAdapter {

    fun setData(items: List<Any>): TTDataListPresenter

    /** The items now in [items]; the one at [index] changed. */
    fun notifyItemChanged(items: List<Any>, index: Int)
}
