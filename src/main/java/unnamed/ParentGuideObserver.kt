package unnamed

import android.arch.lifecycle.Observer
import com.dorratro.tt.viewmodel.parentmodel.ParentGuideModelViewModel
import com.rennonix.ga.client.discover.DiscoverFragment

/**
 * The parent-guide state: for its view model, whether the guide shows (the manager's guide state); for the
 * discover page, the parent mode, which hides its raid riches.
 */
class ParentGuideObserver private constructor(
        private val viewModel: ParentGuideModelViewModel?,
        private val fragment: DiscoverFragment?
) : Observer<Boolean> {

    constructor(viewModel: ParentGuideModelViewModel) : this(viewModel, null)

    constructor(fragment: DiscoverFragment) : this(null, fragment)

    override fun onChanged(value: Boolean?) {
        viewModel?.guideVisible?.value = value == true
        fragment?.raidRichesView?.refresh()
    }
}
