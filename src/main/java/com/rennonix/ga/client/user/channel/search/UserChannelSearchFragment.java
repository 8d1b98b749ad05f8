package com.rennonix.ga.client.user.channel.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.ListUtils;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.base.util.StringUtils;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.widget.base.ChannelSearchBarView;
import com.rennonix.ga.plugin.channel.ChannelInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChannelAnalytics;
import unnamed.ChannelEmptyItem;
import unnamed.ChannelHeaderBinder;
import unnamed.ChannelHeaderItem;
import unnamed.ChannelInfoBinder;
import unnamed.ChannelInfoHolderBinder;
import unnamed.ChannelJoinListener;
import unnamed.ChannelJoiner;
import unnamed.ChannelListAdapter;
import unnamed.ChannelListAdapterImpl;
import unnamed.ChannelListScrollListener;
import unnamed.ChannelListView;
import unnamed.ChannelSearchBar;
import unnamed.ChannelSectionBinder;
import unnamed.ChannelSectionItem;
import unnamed.ChannelStats;
import unnamed.ChannelTagBinder;
import unnamed.ChannelTagInfo;
import unnamed.LoadingView;
import unnamed.ManagerProxy;
import unnamed.RecentChannelInfoCallback;
import unnamed.SearchBarNavListener;
import unnamed.SearchListener;
import unnamed.SearchResultCallback;

/**
 * Channel search. With an empty box it lists channel tags and recently visited channels. Otherwise
 * it lists search results, grouped by type for digits-only queries. Every row lives in items.
 */
public class UserChannelSearchFragment extends BaseFragment {
    public ChannelSearchBar searchBar;
    ChannelListView channelList;
    public ChannelListAdapter adapter;
    public LoadingView loadingView;
    /**
     * The adapter is given this same list, so it is changed in place and never reassigned.
     */
    public List<Object> items = new ArrayList<>();
    public boolean fromPersonalChannel = false;
    public boolean showRecent = true;
    public int searchType = 0;

    /**
     * These static accessors let the listener and callback classes reach private members.
     */
    public static void accessLoadRecentChannels(UserChannelSearchFragment fragment) {
        fragment.loadRecentChannels();
    }

    public static void accessJoinChannel(UserChannelSearchFragment fragment, ChannelInfo info) {
        fragment.doJoinChannel(info);
    }

    public static void accessSearch(UserChannelSearchFragment fragment, String word) {
        fragment.searchChannels(word);
    }

    public static void accessBindSearchResult(UserChannelSearchFragment fragment, List list) {
        fragment.bindSearchResult(list);
    }

    public static String accessLogTag(UserChannelSearchFragment fragment) {
        return fragment.getLogTag();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_channel_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchBar = (ChannelSearchBar) view.findViewById(R.id.search_bar);
        searchBar.setInputType(InputType.TYPE_CLASS_TEXT);
        searchBar.getEditText().setFocusable(true);
        searchBar.getEditText().setFocusableInTouchMode(true);
        channelList = (ChannelListView) view.findViewById(R.id.channel_list);
        channelList.setOnScrollListener(new ChannelListScrollListener(this));
        loadingView = (LoadingView) view.findViewById(R.id.loading_view);
        adapter = new ChannelListAdapterImpl(channelList);
        searchBar.setHint(getString(R.string.friend_add_channel_hint));
        searchBar.setOnSearchListener(new SearchListener(this));
        ((ChannelSearchBarView) searchBar).setNavBackOnClickListener(v -> onNavBackClick(v));
        // The adapter must be set up before the async recent-channel request and before tags are
        // appended to the shared list.
        setupAdapter();
        loadRecentChannelInfo();
        addChannelTags();
    }

    private void onNavBackClick(View v) {
        getActivity().onBackPressed();
    }

    /**
     * Appends without clearing, so callers clear items first when they need a fresh list. An empty
     * tag list adds nothing.
     */
    private void addChannelTags() {
        List<ChannelTagInfo> channelListTagInfo = ManagerProxy.getChannelListManager().getChannelListTagInfo();
        if (!ListUtils.isEmpty(channelListTagInfo)) {
            items.addAll(channelListTagInfo);
        }
    }

    /**
     * 初始化 adapter
     */
    private void setupAdapter() {
        ChannelInfoBinder channelInfoHandler = new ChannelInfoBinder();
        channelInfoHandler.setOnJoinListener(new ChannelJoinListener(this));
        adapter.setItems(this.items)
                .register(ChannelInfo.class, channelInfoHandler) //频道
                .register(ChannelHeaderItem.class, new ChannelHeaderBinder()) //频道分组的标题
                .register(ChannelTagInfo.class, new ChannelTagBinder())       //频道标签
                .register(ChannelSectionItem.class, new ChannelSectionBinder())
                .register(ChannelEmptyItem.class, new ChannelInfoHolderBinder())
                .setEventListener(new SearchBarNavListener(this));
    }

    /**
     * 获取最近访问的频道并展示
     */
    private void loadRecentChannels() {
        // Returns while the box holds text, so the recent list never replaces search results.
        if (!StringUtils.isEmpty(searchBar.getEditText().getText().toString())) {
            return;
        }
        List<ChannelInfo> recentList = ManagerProxy.getUserChannelManager().getRecentChannelList();
        // Order of rows: tags first, then a "recent" header and the recent channels. The header is
        // skipped when there are none.
        items.clear();
        addChannelTags();
        if (!ListUtils.isEmpty(recentList)) {
            Log.i(getLogTag(), "recentList = " + recentList.toString());
            items.add(new ChannelHeaderItem(getString(R.string.user_channel_friend_recent_visit)));
            items.addAll(recentList);
        }
        adapter.updateItems(items);
    }

    /**
     * 加入频道
     */
    private void doJoinChannel(ChannelInfo info) {
        ChannelJoiner.INSTANCE.join(requireActivity(), info);

        // The channel id is reported as a string to both analytics calls.
        String channelIdStr = info.channelId + "";
        ChannelAnalytics.report(null, "personal_channel_search_join", channelIdStr);
        // Which stats event is sent depends on whether the search was opened from the personal
        // channel screen.
        if (fromPersonalChannel) {
            ChannelStats.trackWithProperty("64000062", "label", channelIdStr);
        } else {
            ChannelStats.track("640002390007");
        }
    }

    /**
     * 展示数据前的分类操作
     */
    private void bindSearchResult(List<ChannelInfo> data) {
        // Results are appended to items, which searchChannels cleared. An empty result still
        // refreshes the adapter, which leaves the list empty.
        if (!ListUtils.isEmpty(data)) {
            Log.i(getLogTag(), "showData " + data.toString());
            // A digits-only query splits results by channelType: type 3 under members, types 1 and
            // 4 under management, everything else under candidates, shown in that order.
            if (TextUtils.isDigitsOnly(searchBar.getEditText().getText().toString())) {
                List<ChannelInfo> adminChannels = new ArrayList<>();
                List<ChannelInfo> groupMembers = new ArrayList<>();
                List<ChannelInfo> members = new ArrayList<>();

                for (ChannelInfo info : data) {
                    if (info.channelType == 1 || info.channelType == 4) {
                        adminChannels.add(info);
                    } else if (info.channelType == 3) {
                        groupMembers.add(info);
                    } else {
                        members.add(info);
                    }
                }

                if (!ListUtils.isEmpty(groupMembers)) {
                    items.add(new ChannelHeaderItem(getString(R.string.channel_search_section_members)));
                    items.addAll(groupMembers);
                }
                if (!ListUtils.isEmpty(adminChannels)) {
                    items.add(new ChannelHeaderItem(getString(R.string.channel_search_section_management)));
                    items.addAll(adminChannels);
                }
                if (!ListUtils.isEmpty(members)) {
                    items.add(new ChannelHeaderItem(getString(R.string.channel_search_section_candidates)));
                    items.addAll(members);
                }
            } else {
                // With searchType 1, the query text itself becomes the single header above the
                // results.
                if (this.searchType == 1) {
                    items.add(new ChannelHeaderItem(searchBar.getEditText().getText().toString()));
                }
                items.addAll(data);
            }
        }
        adapter.updateItems(items);
    }


    /**
     * 按关键字搜索频道
     */
    private void searchChannels(String word) {
        // An empty or null word does nothing, so onResume can pass a missing argument straight in.
        if (!StringUtils.isEmpty(word)) {
            Log.i(getLogTag(), "requestSearchMyChannelById " + word);
            // The old rows are cleared and the loading view is shown before the async request.
            // SearchResultCallback is given the word.
            items.clear();
            adapter.updateItems(items);
            loadingView.show();
            ManagerProxy.getUserChannelManager().requestUserChannelByWord(word, searchType, new SearchResultCallback(this, this, word));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String word = getArguments().getString("search_word");
        // The argument is removed, so later resumes neither repeat the search nor overwrite the
        // box.
        getArguments().remove("search_word");
        if (word != null) {
            searchBar.getEditText().setText(word);
        }
        searchChannels(word);
        // If a word was put into the box above, this returns early and leaves the search results
        // in place.
        loadRecentChannels();
    }

    /**
     * 获取完整的最近访问频道信息
     */
    private void loadRecentChannelInfo() {
        int[] channelIds = ManagerProxy.getUserChannelManager().getRecentChannelID();
        // No request is made when there are no recent channel ids.
        if (channelIds.length > 0)
            ManagerProxy.getUserChannelManager().requestUserChannelInfo(channelIds, new RecentChannelInfoCallback(this, this));
    }
}
