package unnamed

import com.rennonix.ga.client.user.gamecircles.GameCircleSearchFragment

/** A typed keyword searches the games and circles; an empty one is ignored. */
class CircleSearchListener(private val fragment: GameCircleSearchFragment) : ChannelSearchBar.OnSearchListener {
    override fun onSearch(word: String) {
        if (word.isNotEmpty()) GameCircleSearchFragment.doSearch(fragment, word)
    }
}
