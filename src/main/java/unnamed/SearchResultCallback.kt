package unnamed

import android.arch.lifecycle.LifecycleOwner
import com.rennonix.ga.client.user.channel.search.UserChannelSearchFragment

/** The channels found for [word], shown unless another word was searched since; a failed search tells why. */
class SearchResultCallback(private val fragment: UserChannelSearchFragment, private val owner: LifecycleOwner,
                           private val word: String) : PhaseCallback {
    override fun onResult(result: Int, message: String, data: Any?) {
        if (!owner.isAlive() || fragment.view == null) return
        fragment.loadingView.hide()
        if (fragment.searchBar.getEditText().text.toString().trim() != word) return
        if (result == 0) UserChannelSearchFragment.accessBindSearchResult(fragment, data as List<*>)
        else KeyboardUtil.showToast(fragment.requireContext(), message)
    }
}
