package unnamed

import com.rennonix.ga.client.user.channel.search.UserChannelSearchFragment

/** A typed word searches the channels by id or name. */
class SearchListener(private val fragment: UserChannelSearchFragment) : ChannelSearchBar.OnSearchListener {
    override fun onSearch(word: String) {
        fragment.searchType = 0
        UserChannelSearchFragment.accessSearch(fragment, word)
    }
}
