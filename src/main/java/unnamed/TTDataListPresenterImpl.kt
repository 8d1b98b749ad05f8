package unnamed

class TTDataListPresenterImpl(listView: TTDataListView) : ChannelListAdapterImpl(listView), TTDataListPresenter {

    override fun setData(items: List<Any>): TTDataListPresenter = apply { setItems(items) }

    override fun notifyItemChanged(items: List<Any>, index: Int) {
        setItems(ArrayList(items))
        notifyItemChanged(index)
    }
}
