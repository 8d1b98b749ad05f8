package unnamed

import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.Fragment
import com.dorratro.tt.viewmodel.guild.MyGuildInfoViewModel

/** Obtains the fragment's MyGuildInfoViewModel from the app's ViewModel factory. */
class MyGuildInfoLazyFactory(private val fragment: Fragment) : () -> MyGuildInfoViewModel {
    override fun invoke(): MyGuildInfoViewModel =
            ViewModelProviders.of(fragment, FactoryProvider.get()).get(MyGuildInfoViewModel::class.java)
}
