package com.rennonix.ga.client.user.signup

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager

import com.rennonix.ga.client.common.app.BaseActivity

import unnamed.PageRoute

@PageRoute(name = "signup", flag = "hasback", type = 4)
class SignUpActivity : BaseActivity() {

    override fun onFragmentCreate(): Fragment {
        return SummerVerifyCodeFragment.newInstance()
    }

    override fun onBackPressed() {
        val manager = supportFragmentManager
        val backStackEntryCount = manager.backStackEntryCount
        if (backStackEntryCount > 0) {
            // Only the top back stack entry is checked, and its name must equal the fragment's
            // tag.
            val backStackEntry: FragmentManager.BackStackEntry = manager.getBackStackEntryAt(backStackEntryCount - 1)
            val entryName = backStackEntry.name

            if (entryName != null && entryName == SummerSignupFragment::class.java.simpleName) {
                // If no fragment carries that tag, this cast throws, because null cannot become
                // SummerSignupFragment.
                val fragment = manager.findFragmentByTag(entryName) as SummerSignupFragment
                // The timer is reset before the pop removes this fragment.
                fragment.resetVerifyTimer()
                super.onBackPressed()
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }
}
