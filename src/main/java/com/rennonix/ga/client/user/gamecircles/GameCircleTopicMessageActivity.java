package com.rennonix.ga.client.user.gamecircles;

import android.support.v4.app.Fragment;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarWithTStyleActivity;
import com.rennonix.ga.client.gamecircles.notice.GameCircleTopicMessageFragment;

import unnamed.TitleBar;

public class GameCircleTopicMessageActivity extends TextTitleBarWithTStyleActivity {
    @Override
    public void configTitleBar(TitleBar titleBar) {
        titleBar.setTitle(getString(R.string.game_circle_topic_message_title));
    }

    @Override
    public Fragment onFragmentCreate() {
        return GameCircleTopicMessageFragment.newInstance();
    }
}
