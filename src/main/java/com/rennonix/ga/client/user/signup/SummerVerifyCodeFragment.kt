package com.rennonix.ga.client.user.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.rennonix.ga.R
import com.rennonix.ga.client.common.app.toolbar.fragment.TextTitleBarFragment
import unnamed.KeyboardUtil
import unnamed.ManagerProxy
import unnamed.PhaseCallback
import unnamed.TitleBar
import unnamed.TitleBarHost
import unnamed.VerifyCodeManager

/** The first step of the sign-up: the phone gets an SMS code, then the profile step follows. */
class SummerVerifyCodeFragment : TextTitleBarFragment() {

    override fun initTitleBar(titleBar: TitleBarHost?) = (titleBar as TitleBar).setTitle(R.string.sign_up)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.summer_fragment_verify_code, container, false)
        val phoneInput = view.findViewById<EditText>(R.id.signup_phone)
        view.findViewById<View>(R.id.signup_get_code).setOnClickListener {
            val phone = phoneInput.text.toString().trim()
            ManagerProxy.get(VerifyCodeManager::class.java).sendCode(phone, VerifyCodeManager.PURPOSE_SIGN_UP, PhaseCallback { result, message, _ ->
                if (!isAdded) return@PhaseCallback
                if (result == 0) showProfileStep(phone) else KeyboardUtil.showToast(requireContext(), message)
            })
        }
        return view
    }

    private fun showProfileStep(phone: String) {
        val next = SummerSignupFragment().apply { arguments = Bundle().apply { putString("phone", phone) } }
        val name = SummerSignupFragment::class.java.simpleName
        requireFragmentManager().beginTransaction().replace(id, next, name).addToBackStack(name).commit()
    }

    companion object {
        @JvmStatic
        fun newInstance() = SummerVerifyCodeFragment()
    }
}
