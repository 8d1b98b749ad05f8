package com.rennonix.ga.client.guild.group.manager;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarActivity;
import com.rennonix.ga.client.widget.summer.dialog.SummerAlertDialogFragment;
import com.rennonix.ga.model.guild.GuildGroupInfo;
import com.rennonix.ga.service.guild.IGuildEvent;

import unnamed.ErrorHandler;
import unnamed.TitleBar;
import unnamed.GameGroupEventHandler;
import unnamed.GameGroupLoadCallback;
import unnamed.DeleteDialogCancelListener;
import unnamed.DeleteDialogConfirmListener;
import unnamed.DismissGroupCallback;
import unnamed.GameGroupAdapter;
import unnamed.ServiceLocator;

public class GuildGameGroupDeleteActivity extends TextTitleBarActivity {

    private ListView listView;

    private View emptyView;

    public GameGroupAdapter adapter;

    private IGuildEvent.GuildGroupEvent groupEventListener = new GameGroupEventHandler(this);

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(2131492924);
        initView();
        initData();
    }

    @Override
    protected void configTitleBar(TitleBar titleBar) {
        titleBar.setTitle(2131692253);
    }

    @Override
    protected void addEvents() {
        super.addEvents();
        EventCenter.addHandlerWithSource(this, groupEventListener);
    }

    @Override
    protected boolean willRemoveEventSourceOnPause() {
        return true;
    }

    private void initView() {
        listView = (ListView) findViewById(2131363638);
        emptyView = findViewById(2131363002);
        listView.setEmptyView(emptyView);
        adapter = new GameGroupAdapter(this, (byte) 0);
        listView.setAdapter(adapter);
    }

    public final void initData() {
        ServiceLocator.getGuildGroupManager().getGameGroupByEditableOrder(new GameGroupLoadCallback(this, this));
    }

    public final void alertDeleteGuildGameGroup(GuildGroupInfo groupInfo) {
        String str = getString(2131690908, new Object[]{groupInfo.name});
        SummerAlertDialogFragment newInstance = SummerAlertDialogFragment.newInstance(getString(2131690161), str, true);
        newInstance.enableNegativeButton();
        newInstance.setNegativeListener(new DeleteDialogCancelListener(this, newInstance));
        newInstance.setPositiveListener(new DeleteDialogConfirmListener(this, newInstance, groupInfo));
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (!(newInstance instanceof DialogFragment)) {
            newInstance.show(supportFragmentManager, "");
        } else {
            VdsAgent.showDialogFragment((DialogFragment) newInstance, supportFragmentManager, "");
        }
    }

    public final void deleteGroup(long groupID) {
        ErrorHandler.showProgress(this, getString(2131691729));
        ServiceLocator.getGuildGroupManager().dismissGroup(groupID, new DismissGroupCallback(this, this));
    }
}
