package unnamed

import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.Fragment
import com.dorratro.tt.viewmodel.captcha.CaptchaViewModel

class CaptchaViewModelInitializer(private val fragment: Fragment) : () -> CaptchaViewModel {
    override fun invoke(): CaptchaViewModel = ViewModelProviders.of(fragment, FactoryProvider.get()).get(CaptchaViewModel::class.java)
}
