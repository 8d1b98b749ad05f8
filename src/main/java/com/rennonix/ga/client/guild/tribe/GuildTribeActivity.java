package com.rennonix.ga.client.guild.tribe;

import android.support.v4.app.Fragment;

import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarActivity;

import unnamed.TitleBar;

/**
 * Hosts the guild activity list under a fixed text title.
 */
public class GuildTribeActivity extends TextTitleBarActivity {
    @Override
    protected Fragment onFragmentCreate() {
        return new GuildTribeActivityListFragment();
    }

    @Override
    protected void configTitleBar(TitleBar titleBar) {
        titleBar.setTitle("公会活动");
    }
}
