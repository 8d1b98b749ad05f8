package com.rennonix.ga.client.guild.game;

import com.rennonix.ga.R;
import android.content.Intent;
import android.os.Bundle;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarActivity;

import unnamed.TitleBar;
import unnamed.ServiceLocator;

/**
 * Shows the guild game list. The empty state is used only when the guild has no games and no
 * target game id was passed.
 */
public class GuildGameListActivity extends TextTitleBarActivity {
    GuildGameListNewFragment newFragment;
    GuildGameListEmptyFragment emptyFragment;
    private int gameId;
    private String gameName;
    private String gameUrl;

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.activity_guild_game_container);
        if (getIntent() != null) {
            // -1 means no target game, and onResume and the list fragment both test for it.
            this.gameId = getIntent().getIntExtra("GAME_ID", -1);
            this.gameName = getIntent().getStringExtra("GAME_NAME");
            this.gameUrl = getIntent().getStringExtra("GAME_URL");
        }
        readGuildGameUpdate();
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Extras are not re-read here and the stored intent is not replaced, so the target game
        // from the first launch remains.
        readGuildGameUpdate();
    }

    private void readGuildGameUpdate() {
        // Marks update type 3 as read, both on creation and on each new intent.
        ServiceLocator.getGuildManager().setUpdateRead(3);
    }

    @Override
    protected void configTitleBar(TitleBar configurator) {
        configurator.setTitle(R.string.enter_my_game);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A target game forces the list fragment even with zero guild games, so it can show its
        // not-match dialog.
        if (ServiceLocator.getGuildGameManager().getMyGuildGameCount() > 0 || this.gameId != -1) {
            // The stored reference keeps the same fragment from being replaced on every resume.
            // Clearing the other reference lets a later resume switch back.
            if (this.newFragment == null) {
                this.newFragment = GuildGameListNewFragment.newInstance(this.gameId, this.gameName, this.gameUrl);
                getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, this.newFragment).commit();
                this.emptyFragment = null;
                return;
            }
            return;
        }
        if (this.emptyFragment == null) {
            this.emptyFragment = new GuildGameListEmptyFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, this.emptyFragment).commit();
            this.newFragment = null;
        }
    }
}
