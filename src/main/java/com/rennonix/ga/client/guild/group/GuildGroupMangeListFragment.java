package com.rennonix.ga.client.guild.group;

import android.view.View;
import android.widget.ExpandableListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rennonix.ga.client.guild.member.AbsGuildGroupList;
import com.rennonix.ga.model.guild.GuildGroupInfo;

import unnamed.GroupExpandableAdapter;
import unnamed.MainPageNavigator;

public class GuildGroupMangeListFragment extends AbsGuildGroupList {

    @Instrumented
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        VdsAgent.onChildClick(this, parent, v, groupPosition, childPosition, id);
        // Only valid when the list's adapter is a GroupExpandableAdapter; anything else throws
        // here.
        GroupExpandableAdapter expandableAdapter = (GroupExpandableAdapter) parent.getExpandableListAdapter();
        GuildGroupInfo guildGroupInfo = expandableAdapter.getGroupInfo(groupPosition, childPosition);
        MainPageNavigator.navigateToGroup(getActivity(), guildGroupInfo.groupAccount);
        // Reports the same false that is returned, so the click is not marked as consumed.
        VdsAgent.handleClickResult(new Boolean(false));
        return false;
    }
}
