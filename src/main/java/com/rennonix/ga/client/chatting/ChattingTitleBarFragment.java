package com.rennonix.ga.client.chatting;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.home.GuildPrefixRemindDialog;
import com.rennonix.ga.model.guild.GuildDetailInfo;
import com.rennonix.ga.service.group.temp.ITempGroupEvent;
import com.rennonix.ga.service.guild.IGuildEvent;
import com.rennonix.ga.service.offacct.IOfficialAccountEvent;

import unnamed.ChatSession;
import unnamed.ChattingUtils;
import unnamed.GuildAdminsChangeHandler;
import unnamed.GuildManager;
import unnamed.OfficialAccountEventHandler;
import unnamed.ServiceLocator;
import unnamed.TempGroupEventHandler;
import unnamed.TitleBarClickListener;
import unnamed.TitleBarListener;
import unnamed.UserInfo2;

/**
 * Title bar of a chat screen: a type icon, the title, a special official icon, and broadcast and
 * lock buttons. All of them are refreshed on every resume.
 */
public class ChattingTitleBarFragment extends BaseFragment {
    public static final String EXTRA_CHAT_ACCOUNT = ChattingTitleBarFragment.class.getName() + ".EXTRA_CHAT_ACCOUNT";
    public static final String EXTRA_CHAT_UID = ChattingTitleBarFragment.class.getName() + ".EXTRA_CHAT_UID";
    private ITempGroupEvent tempGroupListener = new TempGroupEventHandler(this);
    private IOfficialAccountEvent.IntoUpdatedEvent officialAccountListener = new OfficialAccountEventHandler(this);
    GuildPrefixRemindDialog prefixRemindDialog;
    private String chatAccount;
    private ImageButton typeIconButton;
    private TextView titleView;
    private ImageView specialIcon;
    private ImageButton broadcastButton;
    private View headerView;
    private ImageButton lockButton;
    private String targetNick;
    private TitleBarListener listener;
    private boolean canSend;
    private View.OnClickListener clickListener = new TitleBarClickListener(this);
    IGuildEvent.GuildAdminsChangeEvent guildAdminsChangeListener = new GuildAdminsChangeHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        chatAccount = getArguments().getString(EXTRA_CHAT_ACCOUNT);
        // targetNick is the fallback title when no session name is available.
        targetNick = getArguments().getString("target_nick");
        View v = inflater.inflate(R.layout.chatting_title_bar_fragment, container, false);
        headerView = v.findViewById(R.id.chatting_title_header);
        typeIconButton = (ImageButton) v.findViewById(R.id.chatting_title_type_icon);
        broadcastButton = (ImageButton) v.findViewById(R.id.chatting_title_broadcast);
        titleView = (TextView) v.findViewById(R.id.chatting_title_text);
        specialIcon = (ImageView) v.findViewById(R.id.chatting_title_special_icon);
        lockButton = (ImageButton) v.findViewById(R.id.chatting_title_lock);

        headerView.setOnClickListener(clickListener);
        typeIconButton.setOnClickListener(clickListener);
        broadcastButton.setOnClickListener(clickListener);

        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof TitleBarListener)
            this.listener = (TitleBarListener) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSendPermission();
        updateTypeIcon();
        updateTitle();
        checkPrefixRemindDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected final void addEvents() {
        super.addEvents();
        EventCenter.addHandlerWithSource(this, guildAdminsChangeListener);
        EventCenter.addHandlerWithSource(this, officialAccountListener);
        // The temp group handler is added only for temp group accounts. onDestroy removes it
        // together with the rest through removeSource.
        if (ChattingUtils.isTempGroup(chatAccount))
            EventCenter.addHandlerWithSource(this, tempGroupListener);
    }

    /**
     * Maps the account type to an info icon. In the default branch the icon is either hidden or
     * shows the user info icon.
     */
    private void updateTypeIcon() {
        int type = ChattingUtils.getAccountType(chatAccount);
        typeIconButton.setVisibility(View.VISIBLE);
        switch (type) {
            case ChattingUtils.TYPE_GUILD_GROUP:
            case ChattingUtils.TYPE_GUILD:
                typeIconButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_chat_group_info));
                break;
            case ChattingUtils.TYPE_TEMP_GROUP:
            // Type 10 uses the same icon as a temp group.
            case 10:
                typeIconButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_chat_temp_group_info));
                break;
            default:
                // INVISIBLE rather than GONE, so the icon keeps its space in the layout.
                if (ChattingUtils.shouldHideTypeIcon(chatAccount))
                    typeIconButton.setVisibility(View.INVISIBLE);
                else {
                    ChattingUtils.checkAccount(chatAccount);
                    typeIconButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_chat_user_info));
                }
        }
    }

    /**
     * Title order: the group name for group sessions, otherwise the display name. If that is
     * empty, targetNick is used, which may itself be null. With no session, targetNick is used,
     * then the default title string.
     */
    private void updateTitle() {
        ChatSession chatter = ChattingUtils.findChatSession(chatAccount);
        String title = null;
        if (chatter != null) {
            if (chatter.getGenericType() == ChatSession.TYPE_GROUP) {
                title = ServiceLocator.getGroupManager().getChattingGroupName(chatAccount);
            } else {
                title = chatter.getDisplayName();
            }
            if (TextUtils.isEmpty(title))
                title = targetNick;
        } else if (!TextUtils.isEmpty(targetNick))
            title = targetNick;
        else
            title = getString(R.string.chatting_default_title);

        if (titleView != null) {
            titleView.setText(title);
        }

        if (ServiceLocator.getOfficialAccountManager().isSpecialOfficialContact(chatAccount)) {
            specialIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_special_official));
            specialIcon.setVisibility(View.VISIBLE);
        } else {
            specialIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every handler registered with this fragment as the source.
        EventCenter.removeSource(this);
        listener = null;
    }

    private void updateSendPermission() {
        // canSend is recomputed on every resume and through refreshSendPermission.
        long myUid = ServiceLocator.getMyselfManager().getMyUid();
        this.canSend = ServiceLocator.getPushpinManager().canSendBroadcast(chatAccount, myUid);

        broadcastButton.setVisibility(this.canSend ? View.VISIBLE : View.GONE);
        // The lock button is never made VISIBLE here. When sending is allowed it is INVISIBLE and
        // holds its space; otherwise it is GONE.
        lockButton.setVisibility(this.canSend ? View.INVISIBLE : View.GONE);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public static TitleBarListener getListener(ChattingTitleBarFragment fragment) {
        return fragment.listener;
    }

    public static void refreshSendPermission(ChattingTitleBarFragment fragment) {
        fragment.updateSendPermission();
    }

    private void showPrefixRemindDialog() {
        // One dialog instance is created lazily and reused for later shows.
        if (prefixRemindDialog == null) {
            prefixRemindDialog = GuildPrefixRemindDialog.newInstance();
        }
        DialogFragment df = prefixRemindDialog;
        FragmentManager fragmentManager = getFragmentManager();
        // dialog fragments are shown through the analytics agent
        if (!(df instanceof DialogFragment)) {
            df.show(fragmentManager, "");
        } else {
            VdsAgent.showDialogFragment(df, fragmentManager, "");
        }
    }

    /**
     * The remind dialog is shown at most once. It needs all of these: the user has not used a
     * prefix, the guild has a non-empty prefix, and the dialog was not shown before. Leaving the
     * guild clears the shown flag. If the prefix is empty, nothing is marked and the check runs
     * again on the next resume.
     */
    private void checkPrefixRemindDialog() {
        GuildManager guildMgr = ServiceLocator.getGuildManager();
        GuildDetailInfo guildInfo = guildMgr.getMyGuildInfo();
        UserInfo2 myInfo = ServiceLocator.getMyselfManager().getMyInfo();
        boolean isShow = guildMgr.checkPrefixRemindDialogShown();

        Log.v(TAG, "checkGuildPrefixDialogStatus isUsed: %b, isShow %b", myInfo.isGuildPrefixUsed, isShow);

        if (!isShow && !myInfo.isGuildPrefixUsed && guildInfo != null) {
            // 如果用户还有称号没有用过且没有弹出过此提示，则检测群号，弹框提示
            if (!TextUtils.isEmpty(guildInfo.guildPrefix)) {
                showPrefixRemindDialog();
                // Marked right after showing, so the next resume does not show the dialog again.
                guildMgr.markPrefixRemindDialogShown(true);
            }
        } else if (guildInfo == null) {
            guildMgr.markPrefixRemindDialogShown(false);
            // 离开群以后重置状态
        } else if (myInfo.isGuildPrefixUsed) {
            // 用户已经用过称号
            guildMgr.markPrefixRemindDialogShown(true);
        }
    }

    public static String getChatAccount(ChattingTitleBarFragment fragment) {
        return fragment.chatAccount;
    }

    public static TextView getTitleView(ChattingTitleBarFragment fragment) {
        return fragment.titleView;
    }

    public static void refreshTitle(ChattingTitleBarFragment fragment) {
        fragment.updateTitle();
    }
}
