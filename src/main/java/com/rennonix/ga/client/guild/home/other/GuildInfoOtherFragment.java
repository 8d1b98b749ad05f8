package com.rennonix.ga.client.guild.home.other;

import com.rennonix.ga.R;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.base.util.StringUtils;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.model.guild.GuildDetailInfo;

import unnamed.AvatarClickListener;
import unnamed.GuildInfoCallback;
import unnamed.GuildService;
import unnamed.KeyboardUtil;
import unnamed.ManagerProxy;

/**
 * Shows one guild's profile by id. The admin, join and create-guild controls are always hidden
 * here.
 */
public class GuildInfoOtherFragment extends BaseFragment {
    private long guildId;
    private GuildService guildService;
    private GuildDetailInfo guildInfo;
    private View rootView;
    
    private TextView guildNameView;
    private TextView guildDisplayIdView;
    private TextView memberCountView;
    private TextView giftCountView;
    private TextView manifestoView;
    private TextView hintView;
    private View loadingView;//加载页面
    private View errorView;//失败页面
    private WebView webView;
    private View infoContainer;
    private SimpleDraweeView guildIconView;
    private Button actionButton;
    private RelativeLayout contentLayout;
    private View headerView;

    // Accessors used by the listener and callback classes.
    public static SimpleDraweeView getGuildIconView(GuildInfoOtherFragment fragment) {
        return fragment.guildIconView;
    }

    /**
     * Returns the same info it stores, so a caller can assign and use it in one expression.
     */
    public static GuildDetailInfo setGuildInfo(GuildInfoOtherFragment fragment, GuildDetailInfo info) {
        fragment.guildInfo = info;
        return info;
    }

    public static GuildDetailInfo getGuildInfo(GuildInfoOtherFragment fragment) {
        return fragment.guildInfo;
    }

    public static void applyGuildInfo(GuildInfoOtherFragment fragment, GuildDetailInfo info) {
        fragment.fillGuildInfo(info);
    }

    public static long getGuildId(GuildInfoOtherFragment fragment) {
        return fragment.guildId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * onCreateView runs before onResume and both call refreshData, so the first display sends two
     * requests.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    @SuppressLint("WrongViewCast")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A missing extra gives guild id 0. If the fragment was created without arguments,
        // getArguments() is null and this line throws.
        guildId = getArguments().getLong("com.rennonix.ga.extra.guildID", 0);
        // rootView survives view recreation, so inflation and view lookup run only once. Later
        // calls reuse the same views and only reload the data.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_guild_info_other, container, false);

            infoContainer = rootView.findViewById(R.id.info_container);
            guildIconView = rootView.findViewById(R.id.guild_icon);
            guildNameView = rootView.findViewById(R.id.gulid_name);
            guildDisplayIdView = rootView.findViewById(R.id.gulid_id);
            memberCountView = rootView.findViewById(R.id.member_count);
            giftCountView = rootView.findViewById(R.id.gift_count);
            manifestoView = rootView.findViewById(R.id.guild_manifesto);
            contentLayout = rootView.findViewById(R.id.content);
            hintView = rootView.findViewById(R.id.bottom_hint);

            guildIconView.setOnClickListener(avatarClickListener);
            rootView.findViewById(R.id.guild_admin).setVisibility(View.GONE);
            actionButton = rootView.findViewById(R.id.join_guild);
            actionButton.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);

            loadingView = rootView.findViewById(R.id.loadingView);
            webView = rootView.findViewById(R.id.webview);
            errorView = rootView.findViewById(R.id.networkError);
            headerView = rootView.findViewById(R.id.truant_member);
        }
        // Cached info is shown at once, before the network reply arrives. A null cache leaves the
        // views as they are until the callback fills them.
        guildService = ManagerProxy.getGuildService();
        guildInfo = guildService.getGuildInfo(guildId);
        if (guildInfo != null) {
            fillGuildInfo(guildInfo);
        }
        refreshData();
        errorView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        setHeaderTopMargin();
        rootView.findViewById(R.id.create_guild).setVisibility(View.GONE);
        rootView.findViewById(R.id.create_guild_hint).setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public final boolean isEventSource() {
        return true;
    }

    /**
     * headerView must carry RelativeLayout params or this cast fails. The 60 dp top margin is
     * converted to pixels for the current screen density.
     */
    private void setHeaderTopMargin() {
        RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) headerView.getLayoutParams();
        layoutParams.setMargins(0,KeyboardUtil.dpToPx(getActivity(),60),0,0);
        headerView.setLayoutParams(layoutParams);
    }

    private void refreshData() {
        requestGuildInfo();
    }

    @Override
    public final void onResumeVisible() {
        super.onResumeVisible();
    }

    @SuppressLint("StringFormatMatches")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void fillGuildInfo(GuildDetailInfo guildInfo) {
        if (guildInfo == null) {
            Log.w(getLogTag(), "guild info is null, skip fill view.");
            return;
        }
        infoContainer.setVisibility(View.VISIBLE);
        manifestoView.setVisibility(View.VISIBLE);
        // An empty or null manifesto still fills the placeholder format, using the please-edit
        // text instead.
        if (StringUtils.isEmpty(guildInfo.getManifesto())) {
            manifestoView.setText(getString(R.string.guild_manifesto_placeholder, getString(R.string.please_edit)));
        } else {
            manifestoView.setText(getString(R.string.guild_manifesto_placeholder, guildInfo.getManifesto()));
        }
        guildNameView.setText(guildInfo.getGuildName());
        // String.valueOf keeps a number from reaching setText(int), which would treat it as a
        // string resource id.
        guildDisplayIdView.setText(String.valueOf(guildInfo.getGuildDisplayId()));
        memberCountView.setText(String.valueOf(guildInfo.getMemberCount()));
        giftCountView.setText(String.valueOf(guildInfo.getGiftCount()));
        ManagerProxy.getAvatarService().loadSmallIcon(getActivity(), guildInfo.getAccount(), guildIconView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * A field initializer runs at construction, so this listener exists before onCreateView
     * attaches it to the icon.
     */
    private View.OnClickListener avatarClickListener = new AvatarClickListener(this);

    private void requestGuildInfo() {
        // Every call sends a new request, and the result comes back through GuildInfoCallback.
        guildService.requestGuildInfo(guildId, new GuildInfoCallback(this, this));
    }
}
