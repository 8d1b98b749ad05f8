package unnamed

import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.Fragment
import com.dorratro.tt.viewmodel.parentmodel.ParentGuideModelViewModel

/** A parent-guide page's view model, made on first use. */
class GuildModelSupplier(private val fragment: Fragment) : () -> ParentGuideModelViewModel {
    override fun invoke(): ParentGuideModelViewModel =
            ViewModelProviders.of(fragment, FactoryProvider.get()).get(ParentGuideModelViewModel::class.java)
}
