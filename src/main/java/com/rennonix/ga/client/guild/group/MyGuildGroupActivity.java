package com.rennonix.ga.client.guild.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarActivity;
import com.rennonix.ga.client.widget.base.VHListView;
import com.rennonix.ga.service.guild.IGuildEvent;

import unnamed.GroupEventHandler;
import unnamed.GroupItemClickListener;
import unnamed.MyGroupsCallback;
import unnamed.MyGuildGroupAdapter;
import unnamed.ServiceLocator;
import unnamed.TitleBar;

public class MyGuildGroupActivity extends TextTitleBarActivity {

    private VHListView listView;

    public MyGuildGroupAdapter adapter;
    private View footerView;
    public TextView footerTextView;
    private IGuildEvent.GuildGroupEvent groupEventListener = new GroupEventHandler(this);

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.activity_my_guild_group_list);
        // The adapter must exist before setUpView, which attaches it to the list.
        adapter = new MyGuildGroupAdapter(this);

        setUpView();

        EventCenter.addHandlerWithSource(this, groupEventListener);
    }

    @Override
    protected void configTitleBar(TitleBar config) {
        config.setTitleText(R.string.my_group);
    }

    private void setUpView() {
        listView = (VHListView) findViewById(R.id.list);

        // The footer is added before the adapter is set.
        listView.addFooterView(getFooterView());

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new GroupItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Group data is fetched again every time the activity resumes.
        updateMyGroupData();
    }

    public final void updateMyGroupData() {
        ServiceLocator.getGuildGroupManager().getMyGroups(new MyGroupsCallback(this, this));
    }

    /**
     * Each call inflates a new footer and replaces both fields. A second call would leave
     * footerTextView pointing at a view that is not in the list.
     */
    public View getFooterView() {
        footerView = LayoutInflater.from(this).inflate(R.layout.view_footer_my_guild_group, null);
        footerTextView = (TextView) footerView.findViewById(R.id.footer_text);
        return footerView;
    }
}
