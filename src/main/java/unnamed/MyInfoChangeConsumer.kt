package unnamed

import android.support.v4.app.FragmentActivity
import com.dorratro.tt.viewmodel.user.MyInfoViewModel

/** A screen of the user's own info closes once nobody is logged in. */
class MyInfoChangeConsumer(private val viewModel: MyInfoViewModel, private val activity: FragmentActivity) : (LoginInfo?) -> Unit {
    override fun invoke(info: LoginInfo?) {
        if (info == null || !viewModel.hasMyInfo()) activity.finish()
    }
}
