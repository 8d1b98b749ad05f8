package com.rennonix.ga.client.guild.game;

import com.rennonix.ga.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.model.guild.permission.GuildPermissionV2;

import unnamed.AddGameClickListener;
import unnamed.ServiceLocator;

/**
 * Empty state for the guild game list. The text and the add-game action depend on the user's guild
 * permission.
 */
public class GuildGameListEmptyFragment extends BaseFragment {
    private TextView messageText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_guild_game_list_empty, container, false);
        this.messageText = (TextView) rootView.findViewById(R.id.messageText);
        View actionView = rootView.findViewById(R.id.actionView);
        // Only members with MANAGE_GAMES see the add action. Others get a different message, and
        // the action takes no space.
        if (GuildPermissionV2.havePermission(ServiceLocator.getGuildManager().getMyGuildPermission(), GuildPermissionV2.MANAGE_GAMES)) {
            this.messageText.setText(R.string.guild_my_game_empty);
            actionView.setVisibility(View.VISIBLE);
            actionView.setOnClickListener(new AddGameClickListener(this));
        } else {
            this.messageText.setText(R.string.guild_my_game_empty_yes);
            actionView.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
