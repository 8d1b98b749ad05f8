package unnamed

import android.support.v4.app.Fragment
import com.rennonix.ga.client.home.game.GameSearchMainFragment
import com.rennonix.ga.client.user.channel.search.UserChannelSearchFragment

/** A typed word searches: the channels by id or name, or the games. */
class SearchListener(private val fragment: Fragment) : ChannelSearchBar.OnSearchListener {
    override fun onSearch(word: String) {
        when (fragment) {
            is UserChannelSearchFragment -> {
                fragment.searchType = 0
                UserChannelSearchFragment.accessSearch(fragment, word)
            }
            is GameSearchMainFragment -> fragment.searchGame(word)
        }
    }
}
