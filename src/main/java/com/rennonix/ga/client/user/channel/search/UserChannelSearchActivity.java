package com.rennonix.ga.client.user.channel.search;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;

import com.rennonix.ga.client.common.app.BaseActivity;

public class UserChannelSearchActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public Fragment onFragmentCreate() {
        String searchWord = getIntent().getStringExtra("search_word");
        Bundle args = new Bundle();
        args.putString("search_word", searchWord);
        UserChannelSearchFragment userChannelSearchFragment = new UserChannelSearchFragment();
        userChannelSearchFragment.setArguments(args);
        return userChannelSearchFragment;
    }
}
