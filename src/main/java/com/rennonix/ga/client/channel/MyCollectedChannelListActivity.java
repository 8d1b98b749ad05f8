package com.rennonix.ga.client.channel;

import android.support.v4.app.Fragment;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarActivity;

import unnamed.TitleBar;

public class MyCollectedChannelListActivity extends TextTitleBarActivity {
    @Override
    protected Fragment onFragmentCreate() {
        // The intent extras become the fragment's arguments unchanged, so the fragment sees
        // exactly what the caller put in.
        return MyCollectedChannelListFragment.newInstance(getIntent().getExtras());
    }

    @Override
    protected void configTitleBar(TitleBar titleBar) {
        titleBar.setTitle(getString(R.string.my_collected_channel));
    }
}
