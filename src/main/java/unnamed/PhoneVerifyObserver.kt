package unnamed

import android.arch.lifecycle.Observer
import com.rennonix.ga.R
import com.rennonix.ga.client.common.app.BaseActivity

class PhoneVerifyObserver(private val activity: BaseActivity) : Observer<Boolean> {
    override fun onChanged(success: Boolean?) {
        activity.toast(if (success == true) R.string.real_name_verify_success else R.string.real_name_verify_failed)
    }
}
