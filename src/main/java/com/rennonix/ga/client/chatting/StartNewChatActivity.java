package com.rennonix.ga.client.chatting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarWithcTStyleActivity;
import com.rennonix.ga.client.contact.SelectContactFragment;

import unnamed.StartChatEventHandler;
import unnamed.TitleBar;
import unnamed.TitleBarMenuItem;

public class StartNewChatActivity extends TextTitleBarWithcTStyleActivity {

    private boolean selectMulti = false;

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.activity_start_chat);
        // Only on first creation. After recreation the fragment manager restores the fragment it
        // already holds, so adding here again would stack a second copy in the container.
        if (savedInstanceState == null) {
            initFragment();
        }
    }

    @Override
    public void addEvents() {
        EventCenter.addHandlerWithSource(this, new StartChatEventHandler(this));
    }

    @Override
    public void configTitleBar(TitleBar titleBar) {
        titleBar.setTitleRes(R.string.start_chat_activity_title);
        updateRightText(0);
    }

    public void updateRightText(int count) {
        if (selectMulti) {
            String rightText = getString(R.string.select_contact_activity_confirm, count);
            getToolbar().setRightText(rightText);
            // Confirm stays disabled until at least one contact is picked. configTitleBar starts
            // it at a count of 0.
            getToolbar().setRightTextEnabled(count > 0);
        } else {
            getToolbar().setRightTextRes(R.string.cancel);
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        selectMulti = getIntent().getBooleanExtra("com.rennonix.ga.client.contact.arg.selectMulti", false);
    }

    @Override
    public void onMenuItemClick(int menuItemId, TitleBarMenuItem menuItem, View menuItemView) {
        // The fragment can be missing before its add transaction has run. In that case the click
        // does nothing.
        SelectContactFragment fragment = (SelectContactFragment) getSupportFragmentManager().findFragmentById(R.id.select_contact_fragment);
        if (fragment != null) {
            fragment.confirmSelection();
        }
    }

    private void initFragment() {
        // The flag goes onto this activity's own intent before its extras are copied into the
        // fragment's arguments, so the fragment receives it.
        getIntent().putExtra("com.rennonix.ga.extra.action.startFloatChat", true);
        SelectContactFragment fragment = SelectContactFragment.newInstance(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.select_contact_fragment, fragment).commit();
    }

    @Override
    public boolean hasVoiceRoomStatusBar() {
        return false;
    }

    @Override
    public boolean willRemoveEventSourceOnPause() {
        return true;
    }
}
