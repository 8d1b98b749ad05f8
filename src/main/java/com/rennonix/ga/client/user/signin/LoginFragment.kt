package com.rennonix.ga.client.user.signin

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.dorratro.tt.viewmodel.login.LoginViewModel
import com.rennonix.ga.R
import com.rennonix.ga.client.common.app.BaseFragment

/** The login screen: account (or phone) and password. */
class LoginFragment : BaseFragment() {

    private val loginViewModel by lazy {
        ViewModelProviders.of(this, component).get(LoginViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_login, container, false)
        val account = view.findViewById<EditText>(R.id.login_account)
        val password = view.findViewById<EditText>(R.id.login_password)
        view.findViewById<View>(R.id.login_submit).setOnClickListener {
            loginViewModel.login(this, account.text.toString().trim(), password.text.toString())
        }
        loginViewModel.observeUserInfo(this)
        loginViewModel.observeLoginFailure(this, password)
        return view
    }

    companion object {
        private const val TAG = "LoginFragment"

        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            fragmentManager.beginTransaction()
                    .add(android.R.id.content, LoginFragment(), TAG)
                    .addToBackStack(TAG)
                    .commit()
        }
    }
}
