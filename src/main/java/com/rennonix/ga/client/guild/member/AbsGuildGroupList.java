package com.rennonix.ga.client.guild.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.model.guild.GuildDetailInfo;
import com.rennonix.ga.service.guild.IGuildEvent;

import unnamed.GuildGroupEventHandler;
import unnamed.CreateGroupClickListener;
import unnamed.AllGroupsLoadCallback;
import unnamed.GuildGroupListAdapter;
import unnamed.ServiceLocator;
import unnamed.GuildGroupManager;
import unnamed.GuildManager;

/**
 * Base fragment for the guild group list in an ExpandableListView. Subclasses supply the
 * child-click handling.
 */
public abstract class AbsGuildGroupList extends BaseFragment implements ExpandableListView.OnChildClickListener {
    /**
     * Set from the "edit_group" argument. It stays false when the fragment has no arguments.
     */
    public boolean editMode = false;
    protected GuildGroupManager groupService;
    protected GuildManager guildService;
    Button createGroupButton;
    private View rootView;
    private ExpandableListView groupListView;
    private GuildGroupListAdapter listAdapter;
    private GuildDetailInfo myGuildInfo;
    private IGuildEvent.GuildGroupEvent groupEventListener = new GuildGroupEventHandler(this);

    // Accessors used by the listener and callback classes
    public static void refreshGroups(AbsGuildGroupList list) {
        list.requestGroups();
    }

    public static GuildGroupListAdapter getListAdapter(AbsGuildGroupList list) {
        return list.listAdapter;
    }

    public static ExpandableListView getGroupListView(AbsGuildGroupList list) {
        return list.groupListView;
    }

    public static GuildDetailInfo getMyGuildInfo(AbsGuildGroupList list) {
        return list.myGuildInfo;
    }

    @Override
    protected final void addEvents() {
        super.addEvents();
        // The group event handler is registered with this fragment as its source. addEvents and
        // willRemoveEventSourceOnPause are final so subclasses keep this behaviour.
        EventCenter.addHandlerWithSource(this, this.groupEventListener);
    }

    @Override
    protected final boolean willRemoveEventSourceOnPause() {
        return true;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.groupService = ServiceLocator.getGuildGroupManager();
        this.guildService = ServiceLocator.getGuildManager();
        if (getArguments() != null) {
            this.editMode = getArguments().getBoolean("edit_group", false);
        }
    }

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int myGuildRole;
        // Unlike GuildGamesFragment, this view and its adapter are rebuilt on every onCreateView.
        this.rootView = inflater.inflate(R.layout.fragment_guild_group_list, container, false);
        this.groupListView = (ExpandableListView) this.rootView.findViewById(R.id.group_list);
        this.listAdapter = new GuildGroupListAdapter(this);
        this.groupListView.setAdapter(this.listAdapter);
        this.groupListView.setOnChildClickListener(this);
        this.createGroupButton = (Button) this.rootView.findViewById(R.id.create_group_button);
        this.createGroupButton.setOnClickListener(new CreateGroupClickListener(this));
        // The create button appears only in edit mode, and only for the chairman or vice chairman.
        // Every other case hides it.
        if (this.editMode) {
            // The role is read once when the view is created. It is not re-checked on resume.
            myGuildRole = ServiceLocator.getGuildManager().getMyGuildRole();
            if (myGuildRole == GuildManager.ROLE_CHAIRMAN || myGuildRole == GuildManager.ROLE_VICE_CHAIRMAN) {
                this.createGroupButton.setVisibility(View.VISIBLE);
            } else {
                this.createGroupButton.setVisibility(View.GONE);
            }
        } else {
            this.createGroupButton.setVisibility(View.GONE);
        }
        return this.rootView;
    }

    private void requestGroups() {
        ServiceLocator.getGuildGroupManager().getAllGroupByEditableOrder(new AllGroupsLoadCallback(this, this));
    }

    public void onResume() {
        super.onResume();
        // Guild info is re-read on every resume. Groups are requested only when the user has a
        // guild; otherwise the list keeps whatever it last showed.
        this.myGuildInfo = ServiceLocator.getGuildManager().getMyGuildInfo();
        if (this.myGuildInfo != null) {
            requestGroups();
        }
    }

    public void onPause() {
        super.onPause();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
