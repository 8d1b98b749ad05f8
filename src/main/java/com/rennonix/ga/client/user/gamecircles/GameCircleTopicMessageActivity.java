package com.rennonix.ga.client.user.gamecircles;

import android.support.v4.app.Fragment;

import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarWithTStyleActivity;
import com.rennonix.ga.client.gamecircles.notice.GameCircleTopicMessageFragment;

import unnamed.TitleBar;

public class GameCircleTopicMessageActivity extends TextTitleBarWithTStyleActivity {
    @Override
    public void configTitleBar(TitleBar titleBar) {
        titleBar.setTitle(getString(2131690811));
    }

    @Override
    public Fragment onFragmentCreate() {
        return GameCircleTopicMessageFragment.newInstance();
    }
}
