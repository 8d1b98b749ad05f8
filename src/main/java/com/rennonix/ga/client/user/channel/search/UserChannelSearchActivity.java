package com.rennonix.ga.client.user.channel.search;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;

import com.rennonix.ga.client.common.app.BaseActivity;

/**
 * Hosts the channel search screen and passes an optional starting query to it.
 */
public class UserChannelSearchActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public Fragment onFragmentCreate() {
        // The "search_word" extra is forwarded. The fragment searches for it on the first resume
        // and then removes it.
        Bundle args = new Bundle();
        args.putString("search_word", getIntent().getStringExtra("search_word"));
        UserChannelSearchFragment userChannelSearchFragment = new UserChannelSearchFragment();
        userChannelSearchFragment.setArguments(args);
        return userChannelSearchFragment;
    }
}
