package unnamed

import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.Fragment
import com.dorratro.tt.viewmodel.login.LoginViewModel

class LoginViewModelInitializer(private val fragment: Fragment) : () -> LoginViewModel {
    override fun invoke(): LoginViewModel = ViewModelProviders.of(fragment, FactoryProvider.get()).get(LoginViewModel::class.java)
}
