package unnamed

import android.arch.lifecycle.ViewModelProviders
import android.view.View
import com.dorratro.tt.viewmodel.match.exam.FindFriendExamEnterViewModel
import com.rennonix.ga.client.discover.DiscoverFragment

/** The discover page's find-friend entrance: the personality test, or the match once the user's test is done. */
class FindFriendClickListener(private val fragment: DiscoverFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = fragment.requireActivity()
        ViewModelProviders.of(activity, FactoryProvider.get()).get(FindFriendExamEnterViewModel::class.java).enterWithType(activity, "discover")
    }
}
