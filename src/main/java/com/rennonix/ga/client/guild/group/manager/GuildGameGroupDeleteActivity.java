package com.rennonix.ga.client.guild.group.manager;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.rennonix.ga.R;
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

/**
 * Lists the guild's game groups so one can be dismissed. Nothing is deleted until the user
 * confirms in the dialog.
 */
public class GuildGameGroupDeleteActivity extends TextTitleBarActivity {

    private ListView listView;

    private View emptyView;

    public GameGroupAdapter adapter;

    private IGuildEvent.GuildGroupEvent groupEventListener = new GameGroupEventHandler(this);

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.activity_guild_game_group_delete);
        initView();
        initData();
    }

    @Override
    protected void configTitleBar(TitleBar titleBar) {
        titleBar.setTitle(R.string.guild_game_group_delete_title);
    }

    @Override
    protected void addEvents() {
        super.addEvents();
        // The handler is registered with this activity as its source. willRemoveEventSourceOnPause
        // returns true, so registration is tied to the activity's pause and resume cycle.
        EventCenter.addHandlerWithSource(this, groupEventListener);
    }

    @Override
    protected boolean willRemoveEventSourceOnPause() {
        return true;
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.game_group_list);
        emptyView = findViewById(R.id.game_group_empty);
        // ListView shows emptyView by itself whenever the adapter has no items.
        listView.setEmptyView(emptyView);
        adapter = new GameGroupAdapter(this, (byte) 0);
        listView.setAdapter(adapter);
    }

    public final void initData() {
        ServiceLocator.getGuildGroupManager().getGameGroupByEditableOrder(new GameGroupLoadCallback(this, this));
    }

    /**
     * This only asks for confirmation. groupInfo is passed to the confirm listener, which starts
     * the actual dismissal.
     */
    public final void alertDeleteGuildGameGroup(GuildGroupInfo groupInfo) {
        // The group name fills the placeholder in the confirmation text.
        String content = getString(R.string.guild_game_group_delete_confirm, new Object[]{groupInfo.name});
        SummerAlertDialogFragment dialog = SummerAlertDialogFragment.newInstance(getString(R.string.guild_game_group_delete_dialog_title), content, true);
        dialog.enableNegativeButton();
        dialog.setNegativeListener(new DeleteDialogCancelListener(this, dialog));
        dialog.setPositiveListener(new DeleteDialogConfirmListener(this, dialog, groupInfo));
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (!(dialog instanceof DialogFragment)) {
            dialog.show(supportFragmentManager, "");
        } else {
            VdsAgent.showDialogFragment(dialog, supportFragmentManager, "");
        }
    }

    public final void deleteGroup(long groupID) {
        // The progress indicator is shown before the request is sent, so it covers the whole
        // dismiss round trip.
        ErrorHandler.showProgress(this, getString(R.string.dismissing_group));
        ServiceLocator.getGuildGroupManager().dismissGroup(groupID, new DismissGroupCallback(this, this));
    }
}
