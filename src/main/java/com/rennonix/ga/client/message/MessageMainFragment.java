package com.rennonix.ga.client.message;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.common.app.toolbar.fragment.TabTitleBarWithIStyleFragment;
import com.rennonix.ga.client.home.HomeActivity;
import com.rennonix.ga.service.im.advert.IMessageAdvertEvent;

import unnamed.ClickReporter;
import unnamed.ContactManager;
import unnamed.ErrorHandler;
import unnamed.MainPageNavigator;
import unnamed.MessageEventHandler;
import unnamed.MessageTabController;
import unnamed.MessageTabPagerAdapter;
import unnamed.ServiceLocator;
import unnamed.ScrollToTopAware;
import unnamed.StatisticsTracker;
import unnamed.TabSelectListener;
import unnamed.TabTitleBarConfig;
import unnamed.TitleBarFactory;
import unnamed.TitleBarMenuItem;
import unnamed.TitleBarMenuListener;
import unnamed.TitleBarTabs;
import unnamed.UnreadClearConfirmListener;
import unnamed.VoiceStatusBarListener;
import unnamed.AlertDialogBuilder;

/**
 * Message home page with tabbed pages in a ViewPager. Tab 0 is the message tab and tab 1 is the
 * contacts tab.
 */
public class MessageMainFragment extends TabTitleBarWithIStyleFragment implements
        ScrollToTopAware {
    private MessageTabController messageController;
    private MessageTabPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private boolean hidden = false;

    private FragmentActivity activity;

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Any advert event re-runs the tab state check, which only acts while the message tab is
     * visible.
     */
    private IMessageAdvertEvent advertListener = advertEvent -> {
        Log.d(TAG, "advert event " + advertEvent.toString());
        initMessageTabState();
    };

    public static Handler getMainHandler(MessageMainFragment fragment) {
        return fragment.mainHandler;
    }

    public static void handleTabClickById(MessageMainFragment fragment, int id) {
        fragment.handleTabClickById(id);
    }

    public static void activateController(MessageMainFragment fragment) {
        fragment.setControllerActive(true);
    }

    public static void initMessageTabState(MessageMainFragment fragment) {
        fragment.initMessageTabState();
    }

    public static String getLogTag(MessageMainFragment fragment) {
        return fragment.TAG;
    }

    public static ViewPager getViewPager(MessageMainFragment fragment) {
        return fragment.viewPager;
    }

    @Override
    protected final void configTabBar(TabTitleBarConfig mTabBarConfig) {
        setupTabBar((TitleBarTabs) mTabBarConfig);
    }

    public static MessageMainFragment newInstance() {
        return new MessageMainFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached at attach so the chat-open click handler has an activity to use.
        activity = getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivityAs(HomeActivity.class).addOnVoiceStatusBarChangedListener(new VoiceStatusBarListener(this));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Leaving the hidden state refreshes the contact red point first.
        if (hidden == false) {
            refreshContactPoint();
        }

        // The field must be updated before initMessageTabState, which returns early while it is
        // true.
        this.hidden = hidden;
        Log.d("ccccccccccccccc", "isHidden=" + hidden);
        if (!this.hidden) {
            initMessageTabState();
        } else {
            // Hiding the page deactivates the controller. Showing it refreshes the controller
            // instead.
            setControllerActive(false);
        }
    }

    @Override
    protected final boolean isIStyleEnabled() {
        return true;
    }

    /**
     * Toggles the red point on tab 1. The title bar config may still be null before the tab bar is
     * configured, and then only the log runs.
     */
    public final void refreshContactPoint() {
        ContactManager contactManager = ServiceLocator.getContactManager();
        if (contactManager != null) {
            boolean contactNewPoint = contactManager.isNewContactNoticeUnread();
            if (getTitleBarConfig() != null) {
                ((TitleBarTabs) getTitleBarConfig()).setRedPointVisible(1, contactNewPoint);
            }
            Log.d(TAG, "contactNewPoint is visible %b", contactNewPoint);
        } else {
            Log.e(TAG, "contactManager is null");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout params are not resolved against the
        // container.
        View rootView = inflater.inflate(R.layout.message_main_layout, null);
        initViewPager(rootView);
        return rootView;
    }

    private void initViewPager(View view) {
        viewPager = view.findViewById(R.id.vp);
        pagerAdapter = new MessageTabPagerAdapter(this, getChildFragmentManager());
        // Pages within two positions of the current one stay created.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
    }

    public final void selectFirstTab() {
        // Does nothing before the view exists or when already on tab 0. The switch is made without
        // animation.
        if (viewPager != null && viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0, false);
        }
    }

    public final void selectTab(int tab) {
        if (viewPager != null && viewPager.getCurrentItem() != tab) {
            viewPager.setCurrentItem(tab, false);
        }
    }

    /**
     * Binds viewPager and passes it to the controller, so onCreateView must already have set it.
     */
    private void setupTabBar(TitleBarTabs tabBar) {
        tabBar.bindViewPager(viewPager);

        tabBar.setNavigationItem(TitleBarFactory.createNavigationItem(getActivity()));
        tabBar.resetMenu();
        // Menu ID 10 must match case 10 in onMenuItemClick.
        TitleBarMenuItem addMenu = TitleBarFactory.createMenuItem(10,
                getString(R.string.title_bar_plus), R.drawable.title_bar_plus_button_selector);
        addMenu.setFlag(1);
        tabBar.addMenuItem(addMenu);
        tabBar.setPopupMenuItem(addMenu);

        TitleBarMenuItem clearMenu = TitleBarFactory.createIconItem("", R.drawable.msg_clear_btn_selector);
        clearMenu.setFlag(256);
        // ID 16 is what routes this icon to clearUnread in onMenuItemClick.
        clearMenu.id = 16;
        tabBar.addActionItem(clearMenu);
        messageController = new MessageTabController(getHostActivity(), (TitleBarTabs) getTitleBarConfig(), clearMenu, viewPager);

        messageController.setOnItemClickListener(item -> {
            MainPageNavigator.openChat(activity, item, 0);
            StatisticsTracker.track("64000254");
        });

        tabBar.addIconButton(R.drawable.title_bar_search_selector);
        tabBar.setOnTabSelectedListener(new TabSelectListener(this));
        tabBar.setOnMenuItemClickListener(new TitleBarMenuListener(this, tabBar, addMenu));
        initContactPoint();
    }

    public final void showIgnoreUnreadDialog() {
        buildIgnoreUnreadDialog();
    }

    private void initMessageTabState() {
        boolean delayInit = isDelayInit();
        Log.d("ccccccccccccccc", "isMessageTab=" + isMessageTabSelected() + ",isHidden=" + hidden + ",delayInit=" + delayInit);
        // Only refreshes while the page is shown and tab 0 is selected. messageController must
        // already exist, because it is created in setupTabBar.
        if (this.hidden || !isMessageTabSelected()) {
            return;
        }

        messageController.refresh(delayInit);
    }

    // Initialisation is delayed while the fragment has not reached the resumed state yet
    private boolean isDelayInit() {
        return !getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }

    private void setControllerActive(boolean active) {
        messageController.setActive(active);
    }

    private void handleTabClickById(int id) {
        String uid = ServiceLocator.getAccountManager().getMyAccount();
        // Tab 1 reports an extra click and recomputes its red point. Clicking any other tab just
        // clears its red point.
        if (id == 1) {
            ClickReporter.report(null, "msg_tab_contact",
                    uid);
        }
        StatisticsTracker.trackWithParam("64000083", "msg_tab", String.valueOf(id));
        if (id == 1) {
            refreshContactPoint();
        } else {
            ((TitleBarTabs) getTitleBarConfig()).setRedPointVisible(id, false);
        }
    }

    private void initContactPoint() {
        refreshContactPoint();
    }

    @Override
    public void onMenuItemClick(int position, TitleBarMenuItem item, View view) {
        // IDs 10–13 and 16 are handled. Any other ID shows a placeholder toast.
        switch (item.id) {
            case 10:
                MainPageNavigator.openAddFriend(getActivity());
                StatisticsTracker.track("64000255");
                break;
            case 11:
                MainPageNavigator.openTempGroup(getActivity());
                ClickReporter.report(
                        getActivity(), "temp_group_button", "");
                StatisticsTracker.track("64000072");
                break;
            case 12:
                MainPageNavigator.openContacts(getActivity());
                break;
            case 13:
                MainPageNavigator.openAddFriend(getActivity());
                break;
            case 16:
                messageController.clearUnread();
                break;
            default:
                ErrorHandler.showToast(getActivity(), "该功能正在开发中");
        }
    }

    private void buildIgnoreUnreadDialog() {
        AlertDialogBuilder
                .create(getActivity(), "忽略未读", getString(R.string.ignore_unread_hint))
                .setPositiveButton("确定", new UnreadClearConfirmListener(this)).show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshContactPoint();
        // Hides the host's loading view only when the host is HomeActivity.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity)getActivity()).showFragmentLoadingView(false);
        }
        initMessageTabState();
    }

    @Override
    protected final void registerEvents() {
        super.registerEvents();

        EventCenter.addHandlerWithSource(this, new MessageEventHandler(this));
        EventCenter.addHandlerWithSource(this, advertListener);
    }

    @Override
    protected final boolean shouldRegisterEvents() {
        return true;
    }

    private boolean isMessageTabSelected() {
        // Assumes viewPager is set, and treats page 0 as the message tab.
        return viewPager.getCurrentItem() == 0;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public final void scrollToTop() {
        // Delegates only when the current child page supports scrolling to top.
        if (pagerAdapter != null && pagerAdapter.currentFragment instanceof ScrollToTopAware) {
            ((ScrollToTopAware) pagerAdapter.currentFragment).scrollToTop();
        }
    }
}
