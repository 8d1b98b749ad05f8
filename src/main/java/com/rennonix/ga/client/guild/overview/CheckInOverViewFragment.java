package com.rennonix.ga.client.guild.overview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.guild.GuildSupplableCheckInDialogFragment;
import com.rennonix.ga.client.widget.base.VHLinearLayout;
import com.rennonix.ga.model.guild.GuildDetailInfo;
import com.rennonix.ga.service.guild.IGuildEvent;

import unnamed.CheckInClickListener;
import unnamed.CheckInEventListener;
import unnamed.CheckInRequestCallback;
import unnamed.CheckInTopAdapter;
import unnamed.SupplementDialogCallback;
import unnamed.SupplementDialogListener;
import unnamed.ServiceLocator;

/**
 * Shows the guild check-in overview: the total count, the check-in or supplement button, and the
 * top check-in list. It needs arguments carrying the guild ID.
 */
public class CheckInOverViewFragment extends BaseFragment {
    private long guildId = 0L;
    private CheckInTopAdapter topAdapter = new CheckInTopAdapter(this, (byte) 0);
    private View rootView = null;

    private IGuildEvent.GuildCheckinEvent checkInEventListener = new CheckInEventListener(this);

    private SupplementDialogCallback dialogCallback = new SupplementDialogListener(this, this);

    View.OnClickListener clickListener = new CheckInClickListener(this);

    private VHLinearLayout topListView;
    private View topListContainer;
    private View emptyView;
    
    private TextView checkInButton;
    private TextView supplementCountText;
    private View supplementButton;

    private TextView checkInCountText;

    private GuildSupplableCheckInDialogFragment supplementDialog;

    /**
     * Static bridges let code outside the class reach private members without widening their
     * visibility.
     */
    public static View getSupplementButton(CheckInOverViewFragment fragment) {
        return fragment.supplementButton;
    }

    public static void updateCheckInButtons(CheckInOverViewFragment fragment, int supplementCount, int myCheckedInDays) {
        fragment.updateCheckInButtons(supplementCount, myCheckedInDays);
    }

    public static void loadGuildInfo(CheckInOverViewFragment fragment, long guildId) {
        fragment.loadGuildInfo(guildId);
    }

    public static TextView getCheckInButton(CheckInOverViewFragment fragment) {
        return fragment.checkInButton;
    }

    public static TextView getSupplementCountText(CheckInOverViewFragment fragment) {
        return fragment.supplementCountText;
    }

    public static void showSupplementDialog(CheckInOverViewFragment fragment) {
        fragment.showSupplementDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once at creation and defaults to 0 when the key is absent. Arguments must be set,
        // or getLong is called on null.
        guildId = getArguments().getLong("com.rennonix.ga.extra.guildID", 0L);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the guild info on every resume. The isAdded guard matters because the update
        // path calls getString and getResources, which need a host.
        if (isAdded()) {
            loadGuildInfo(getArguments().getLong("com.rennonix.ga.extra.guildID", 0L));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The view tree is inflated once and reused, so the adapter and click listeners are
        // attached only on the first call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.check_in_overview_fragment, container, false);
            emptyView = rootView.findViewById(R.id.empty_view);
            supplementButton =  rootView.findViewById(R.id.check_in_layout);
            checkInCountText = (TextView) rootView.findViewById(R.id.rank_show_num);
            // The same listener serves the supplement area, the check-in button and the supplement
            // count text.
            supplementButton.setOnClickListener(clickListener);
            topListContainer = rootView.findViewById(R.id.top_check_in);
            topListView = (VHLinearLayout) rootView.findViewById(R.id.check_in_top_list);
            topListView.setAdapter(topAdapter);
            checkInButton = (TextView) rootView.findViewById(R.id.check_btn);
            supplementCountText = (TextView) rootView.findViewById(R.id.supplement_count);
            checkInButton.setOnClickListener(clickListener);
            supplementCountText.setOnClickListener(clickListener);
        }
        return rootView;
    }

    /**
     * A supplement count above zero replaces the check-in button with the count text. For example,
     * 2 shows the "can supplement 2" text. Otherwise the button shows: 0 days leaves it enabled in
     * gold, and any other value disables it in gray with that number. A negative supplement count
     * is treated like zero.
     */
    private void updateCheckInButtons(int supplementCount, int myCheckedInDays) {
        if (supplementCount > 0) {
            supplementCountText.setVisibility(View.VISIBLE);
            checkInButton.setVisibility(View.GONE);
            supplementCountText.setText(getString(R.string.guild_can_supplement_count, supplementCount));
        } else {
            supplementCountText.setVisibility(View.GONE);
            checkInButton.setVisibility(View.VISIBLE);
            if (myCheckedInDays == 0) {
                checkInButton.setText(getString(R.string.check_in_btn_default_str));
                checkInButton.setTextColor(getResources().getColor(R.color.check_in_start_btn_text_color));
                checkInButton.setBackgroundResource(R.drawable.btn_white_with_gold);
                checkInButton.setEnabled(true);
            } else {
                checkInButton.setText(getString(R.string.check_in_btn_after_str, myCheckedInDays));
                checkInButton.setTextColor(getResources().getColor(R.color.color_shallow_gray));
                checkInButton.setBackgroundResource(R.drawable.btn_white_with_gray);
                checkInButton.setEnabled(false);
            }
        }
    }

    @Override
    protected final void registerEvents() {
        super.registerEvents();
        EventCenter.addHandlerWithSource(this, checkInEventListener);
    }

    @Override
    protected final boolean shouldRegisterEvents() {
        return true;
    }

    /**
     * Sets the count text before updating the top list, because an empty list hides that text
     * again. When no info is returned, every view keeps its previous content.
     */
    private void loadGuildInfo(long guildId) {
        GuildDetailInfo guildDetailInfo = ServiceLocator.getGuildManager().getGuildInfo(guildId);
        if (guildDetailInfo != null) {
            checkInCountText.setText(getString(R.string.has_check_in_count, guildDetailInfo.checkInCount));
            updateSupplementInfo(guildDetailInfo);
            updateTopCheckIn(guildDetailInfo);
        } else {
            Log.w(TAG, "null guild info, skip set content view.");
        }
    }

    private void updateSupplementInfo(GuildDetailInfo info) {
        updateCheckInButtons(info.supplementCheckInDays, info.myCheckinDays);
    }

    private void updateTopCheckIn(GuildDetailInfo guildDetailInfo) {
        if (guildDetailInfo != null) {
            // topCheckinList must be non-null. An empty list shows the empty view and also hides
            // the check-in count text.
            if (guildDetailInfo.topCheckinList.size() > 0) {
                topAdapter.setData(guildDetailInfo.topCheckinList);
                topListView.setVisibility(View.VISIBLE);
                topListContainer.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                checkInCountText.setVisibility(View.VISIBLE);
            } else {
                topListView.setVisibility(View.GONE);
                topListContainer.setVisibility(View.GONE);
                checkInCountText.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            Log.e(TAG, "null guild info of " + getArguments().getLong("com.rennonix.ga.extra.guildID", 0L) + ", skip setup check in top 10.");
        }
    }

    private void showSupplementDialog() {
        // Any earlier dialog is dismissed first, so repeated taps never stack dialogs. The field
        // always points at the newest one.
        if (!isFragmentInvalid()) {
            if (supplementDialog != null) {
                supplementDialog.dismiss();
            }
            supplementDialog = GuildSupplableCheckInDialogFragment.newInstance(guildId);
            GuildSupplableCheckInDialogFragment dialog = supplementDialog;
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            // Every instance uses the same tag, the class's simple name.
            String dialogTag = supplementDialog.getClass().getSimpleName();
            // DialogFragments are shown through the analytics agent so the dialog gets tracked
            if (!(dialog instanceof DialogFragment)) {
                dialog.show(fragmentManager, dialogTag);
            } else {
                VdsAgent.showDialogFragment(dialog, fragmentManager, dialogTag);
            }
            // The callback is attached after the show call, on the instance kept in the field.
            supplementDialog.setCallback(dialogCallback);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The request callback holds this fragment until the check-in answers.
     */
    public final void checkIn() {
        ServiceLocator.getGuildManager().checkIn(new CheckInRequestCallback(this, this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
