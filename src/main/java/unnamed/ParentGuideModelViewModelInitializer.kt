package unnamed

import android.arch.lifecycle.ViewModelProviders
import com.dorratro.tt.viewmodel.parentmodel.ParentGuideModelViewModel
import com.rennonix.ga.client.discover.DiscoverFragment

/** The discover page's parent-guide view model, made on first use. */
class ParentGuideModelViewModelInitializer(private val fragment: DiscoverFragment) : () -> ParentGuideModelViewModel {
    override fun invoke(): ParentGuideModelViewModel =
            ViewModelProviders.of(fragment, fragment.getViewModelFactory()).get(ParentGuideModelViewModel::class.java)
}
