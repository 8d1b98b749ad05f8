package com.rennonix.ga.client.guild.invite;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarActivity;
import com.rennonix.ga.service.guild.IGuildEvent;

import java.util.HashMap;
import java.util.Map;

import unnamed.SharePlatforms;
import unnamed.ShareUrls;
import unnamed.SharePlatform;
import unnamed.ShareInfo;
import unnamed.TitleBar;
import unnamed.MyGuildInfoChangeHandler;
import unnamed.InviteClickListener;
import unnamed.ServiceLocator;
import unnamed.GuildManager;
import unnamed.ShareDialogHelper;

/**
 * Shows the guild invite text in an editable field and shares it to several platforms.
 */
public class InviteJoinGuildActivity extends TextTitleBarActivity {

    public EditText inviteEdit;

    private View inviteButton;

    private String inviteUrl;

    private IGuildEvent.MyGuildGeneralInfoChangeEvent eventListener = new MyGuildInfoChangeHandler(this);

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_join_guild);
        initView();
        updateInputField();
        // This logs the field's content after updateInputField has had a chance to fill it.
        Log.i(logTag, "org invite info:" + VdsAgent.trackEditTextSilent(this.inviteEdit));
    }

    @Override
    protected void configTitleBar(TitleBar titleBar) {
        titleBar.setTitle(R.string.invite_join_guild_title);
    }

    @Override
    protected void addEvents() {
        super.addEvents();
        EventCenter.addHandlerWithSource(this, eventListener);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public final void updateInputField() {
        GuildManager guildService = ServiceLocator.getGuildManager();
        // Without a guild manager or my-guild info, the field keeps its current text and inviteUrl
        // is not set.
        if (guildService != null && guildService.getMyGuildInfo() != null) {
            String inviteInfo = guildService.getGuildInviteInfo();
            inviteUrl = guildService.getGuildInviteUrl();
            inviteEdit.setText(inviteInfo);
        }
    }

    public final void sendInvite(String url, String info) {
        String title = getString(R.string.invite_share_title);
        String description = getString(R.string.invite_share_desc);
        String cgiUrl = ShareUrls.cgiUrl;
        // The shared link is inviteUrl, set only by updateInputField. It stays null until guild
        // info has been available.
        String shareUrl = this.inviteUrl;
        // QZone and QQ get the invite link plus ShareUrls.cgiUrl. The two WX platforms get the
        // description and text only, with no link.
        ShareInfo snGameShareInfo = new ShareInfo(description, info, shareUrl, null, null, cgiUrl);
        ShareInfo textShareInfo = new ShareInfo(description, info, null, null, null, null);
        Map<SharePlatform, ShareInfo> infos = new HashMap();
        infos.put(SharePlatforms.getPlatform("PLATFORM_NAME_QZONE"), snGameShareInfo);
        infos.put(SharePlatforms.getPlatform("PLATFORM_NAME_QQ"), snGameShareInfo);
        infos.put(SharePlatforms.getPlatform("PLATFORM_NAME_WX_LINE"), textShareInfo);
        infos.put(SharePlatforms.getPlatform("PLATFORM_NAME_WX_CHAT"), textShareInfo);
        ShareDialogHelper.showShareDialog(this, title, infos, null);
    }

    protected boolean willRemoveEventSourceOnPause() {
        return true;
    }

    private void initView() {
        inviteEdit = (EditText) findViewById(R.id.invite_edit);
        inviteButton = findViewById(R.id.invite_button);
        inviteButton.setOnClickListener(new InviteClickListener(this));
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
    }
}
