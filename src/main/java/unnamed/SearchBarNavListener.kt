package unnamed

import com.rennonix.ga.client.user.channel.search.UserChannelSearchFragment

/** A tapped tag goes into the search bar and searches its channels, under the tag's title. */
class SearchBarNavListener(private val fragment: UserChannelSearchFragment) : ChannelListAdapter.EventListener {
    override fun onItemClick(item: Any) {
        if (item !is ChannelTagInfo) return
        fragment.searchBar.getEditText().setText(item.name)
        fragment.searchType = 1
        UserChannelSearchFragment.accessSearch(fragment, item.name)
    }
}
