package unnamed

import android.content.Context
import com.dorratro.tt.viewmodel.realname.RealNameVerifyViewModel
import com.rennonix.ga.base.util.Log

/** The verification info of a reply; a failed reply counts as not verified. */
class RealNameVerifyInfoMapper(private val viewModel: RealNameVerifyViewModel, private val context: Context)
    : (Resource<RealNameVerifyInfo>) -> RealNameVerifyInfo {

    override fun invoke(resource: Resource<RealNameVerifyInfo>): RealNameVerifyInfo {
        Log.i(RealNameVerifyViewModel.getTagOf(viewModel), "verify info %s", resource.message)
        return resource.data ?: RealNameVerifyInfo(0)
    }
}
