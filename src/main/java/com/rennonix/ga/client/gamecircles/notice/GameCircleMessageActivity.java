package com.rennonix.ga.client.gamecircles.notice;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarActivity;
import com.rennonix.ga.client.widget.base.RedPointView;

import unnamed.GameCircleMessagePagerAdapter;
import unnamed.GameCircleTabListener;
import unnamed.ManagerProxy;
import unnamed.PhoneVerifyHelper;
import unnamed.TitleBar;

public class GameCircleMessageActivity extends TextTitleBarActivity {

    public ViewPager viewPager;
    private TabLayout tabLayout;

    private GameCircleMessagePagerAdapter pagerAdapter;

    private RedPointView officialRedPoint;
    private RedPointView topicRedPoint;

    private boolean fromNotifier = false;

    @Override
    public void handleIntent(Intent intent) {
        // The extra defaults to false, so back behaves normally unless it was set.
        fromNotifier = intent.getBooleanExtra("is_from_notifyer", false);
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        // initView must run first: it assigns tabLayout and both red points, which the listener
        // and the observers use.
        initView();
        initListener();
        observeMessageUnreadCount();
    }

    @Override
    public void configTitleBar(TitleBar titleBar) {
        titleBar.setTitleText(getString(R.string.game_circle_message_title));
        titleBar.applyDefaultMenu();
    }

    @Override
    public void onBackPressed() {
        // When the extra was set, the main page is opened before the normal back handling closes
        // this screen.
        if (fromNotifier) {
            PhoneVerifyHelper.openMainPage(this);
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause marks official messages read, whichever tab was showing, then marks the tab
        // itself read.
        markOfficialMessageRead();
        ManagerProxy.getGameCircleNotifyManager().markTabGameCircleRead();
    }

    @Override
    public void addEvents() {
        super.addEvents();
    }

    private void observeMessageUnreadCount() {
        observeOfficialMessageUnreadCount();
        observeTopicMessageUnreadCount();
    }

    private void observeOfficialMessageUnreadCount() {
        ManagerProxy.getGameCircleNotifyManager().getUnReadOfficialMessageCount().observe(this, unreadCount -> {
            if (officialRedPoint != null) {
                // The observed value may be null. It is treated as 0.
                int count = unreadCount == null ? 0 : unreadCount;
                officialRedPoint.setNumber(count);
            }
        });
    }

    private void observeTopicMessageUnreadCount() {
        ManagerProxy.getGameCircleNotifyManager().getUnreadTopicMessageCount().observe(this, unreadCount -> {
            if (topicRedPoint != null) {
                int count = unreadCount == null ? 0 : unreadCount;
                topicRedPoint.setNumber(count);
            }
        });
    }

    private void initListener() {
        tabLayout.setOnTabSelectedListener(new GameCircleTabListener(this));
    }

    /**
     * Position 0 is the official-message tab. Every other position is treated as the topic tab.
     */
    public final void updateReadPointViewRead(int tabPosition) {
        if (tabPosition == 0) {
            // 将是官方消息tab
            officialRedPoint.setVisibility(View.GONE);
        } else {
            topicRedPoint.setVisibility(View.GONE);
        }
    }

    public final void markTabMessageRead(int tabPosition) {
        if (tabPosition == 0) {
            markOfficialMessageRead();
        } else {
            markMyMessageRead();
        }
    }

    public final void markOfficialMessageRead() {
        ManagerProxy.getGameCircleNotifyManager().markOfficialMessageRead();
    }

    public final void markMyMessageRead() {
        // This only acts when the current page is the topic fragment; otherwise nothing is marked.
        Fragment item = pagerAdapter.getCurrentFragment();
        if (item != null) {
            if (item instanceof GameCircleTopicMessageFragment) {
                GameCircleTopicMessageFragment fragment = (GameCircleTopicMessageFragment) item;
                fragment.markMyMessageRead();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_circle_message;
    }

    private void initView() {
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        pagerAdapter = new GameCircleMessagePagerAdapter(this, getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        // With a limit of 2, both tabs' fragments stay alive while the user switches between them.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabTextColors(getResources().getColor(R.color.C14), getResources().getColor(R.color.C9));
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.getTabView(i));
            }
        }
        // This assumes there are at least two tabs, each with a custom view. Otherwise it throws.
        View tabView1 = tabLayout.getTabAt(0).getCustomView();
        officialRedPoint = tabView1.findViewById(R.id.red_point);
        View tabView2 = tabLayout.getTabAt(1).getCustomView();
        topicRedPoint = tabView2.findViewById(R.id.red_point);
        TextView tabText = tabView1.findViewById(R.id.tv_name);
        // The first tab's text starts in C9, the colour setTabTextColors uses for the selected
        // state.
        tabText.setTextColor(getResources().getColor(R.color.C9));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean willRemoveEventSourceOnPause() {
        return true;
    }
}
