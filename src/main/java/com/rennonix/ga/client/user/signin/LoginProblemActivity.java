package com.rennonix.ga.client.user.signin;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.WindowManager;

import com.rennonix.ga.client.common.app.BaseActivity;
import com.rennonix.ga.client.user.FindPasswordFragment;
import com.rennonix.ga.client.user.VerifyCodeFragment;

/**
 * Hosts FindPasswordFragment, built from the launching intent.
 */
public class LoginProblemActivity extends BaseActivity {

    @Override
    public Fragment onFragmentCreate() {
        return FindPasswordFragment.newInstance(getIntent());
    }
    @Override
    public void onResume() {
        super.onResume();
        // On every resume the keyboard starts hidden and the window layout is not resized for it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }
    @Override
    public void onBackPressed() {
        // If the top back-stack entry is named after VerifyCodeFragment's simple name, back does
        // not pop it and only resets that fragment's countdown. This relies on the entry name
        // matching the fragment tag; if no fragment has that tag, the cast call throws.
        int backstackCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backstackCount > 0) {
            FragmentManager.BackStackEntry entry = getSupportFragmentManager().getBackStackEntryAt(backstackCount - 1);
            String fragmentName = entry.getName();
            if (fragmentName != null && fragmentName.equals(VerifyCodeFragment.class.getSimpleName())) {
                ((VerifyCodeFragment)getSupportFragmentManager().findFragmentByTag(fragmentName)).resetCountdown();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
