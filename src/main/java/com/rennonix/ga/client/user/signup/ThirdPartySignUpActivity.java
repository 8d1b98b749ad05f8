package com.rennonix.ga.client.user.signup;

import android.support.v4.app.Fragment;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarActivity;

import unnamed.TitleBar;

/**
 * Hosts ThirdPartySignupFragment under a text title bar. The fragment reads its data from
 * RegisterModelStore.
 */
public class ThirdPartySignUpActivity extends TextTitleBarActivity {

    @Override
    public Fragment onFragmentCreate() {
        getIntent();
        return ThirdPartySignupFragment.newInstance();
    }

    @Override
    public void configTitleBar(TitleBar titleBar) {
        titleBar.setTitle(R.string.third_party_sign_up_title);
    }
}
