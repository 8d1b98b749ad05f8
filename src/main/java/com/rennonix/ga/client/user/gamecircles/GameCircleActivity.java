package com.rennonix.ga.client.user.gamecircles;

import android.support.v4.app.Fragment;
import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarWithIIStyleActivity;

import unnamed.ActivityResumeTracker;
import unnamed.IIStyleTitleBar;
import unnamed.ManagerProxy;
import unnamed.PhoneVerifyHelper;
import unnamed.TitleMenuItem;

public class GameCircleActivity extends TextTitleBarWithIIStyleActivity {
    @Override
    public Fragment onFragmentCreate() {
        return GameCircleFragment.newInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityResumeTracker.getInstance().onActivityResumed(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ManagerProxy.getUnreadManager().markTabGameCircleRead();
    }

    @Override
    public void configTitleBar(IIStyleTitleBar titleBar) {
        titleBar.setTitle(getString(R.string.game_circle_title));
        titleBar.setFirstMenuIcon(R.drawable.ic_game_circle_search);
        titleBar.setSecondMenuIcon(R.drawable.ic_game_circle_message);
    }

    @Override
    public void onMenuItemClick(int id, TitleMenuItem item, View anchor) {
        if (item.getId() == 1) {
            PhoneVerifyHelper.startFirstMenuPage(this);
        } else if (item.getId() == 2) {
            PhoneVerifyHelper.startSecondMenuPage(this);
        }
    }
}
