package com.rennonix.ga.client.contact;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.StringUtils;
import com.rennonix.ga.service.contact.IContactEvent;

import java.util.List;

import unnamed.ChannelAnalytics;
import unnamed.ChannelStats;
import unnamed.AccountUtil;
import unnamed.ContactHeaderView;
import unnamed.ContactItemClickListener;
import unnamed.ContactListEventHandler;
import unnamed.ContactPageCallback;
import unnamed.ContactUtils;
import unnamed.Contact;
import unnamed.KeyboardUtil;
import unnamed.ManagerProxy;
import unnamed.MoreFooterClickListener;
import unnamed.NewContactNoticeHandler;
import unnamed.OnlineStatusHandler;
import unnamed.PhaseCallback;
import unnamed.SearchEventHandler;

/**
 * Contact list page with a header, local search, an empty-result text footer and a "more" footer.
 */
public class ContactFragment extends BaseContactFragment implements ContactPageCallback {
    private SearchEventHandler searchEventHandler = new SearchEventHandler(this, null);
    private View emptyFooterView;
    private TextView emptyTextView;
    boolean emptyFooterShown = false;
    public boolean searchEmpty = true;

    private IContactEvent.NewContactNotice newContactNoticeHandler = new NewContactNoticeHandler(this);
    private IContactEvent.ContactListEvent contactListEventHandler = new ContactListEventHandler(this);
    private IContactEvent.FriendOnLineStatusChanged onlineStatusHandler = new OnlineStatusHandler(this);

    public ContactFragment() {
    }

    public static void warmUp() {}

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * add Header View
     */
    @Override
    protected final void addHeaderViews() {
        super.addHeaderViews();
        ContactHeaderView headerView = new ContactHeaderView(getContext());
        listView.addHeaderView(headerView.getView());
    }

    @Override
    public final AdapterView.OnItemClickListener createItemClickListener() {
        return new ContactItemClickListener(this);
    }

    // Reports statistics when one of the built-in message accounts is opened
    private void openMessageEntry(String userId) {
        if (AccountUtil.isVoiceAssistant(userId)) {
            ChannelAnalytics.onEvent(getContext(), "tt_voice_assistent", "");
            ChannelStats.report("64000166");
        } else if (AccountUtil.isMyGameMessage(userId)) {
            ChannelAnalytics.onEvent(getContext(), "my_game_message", "");
            ChannelStats.report("64000168");
        } else if (AccountUtil.isNewGameRecommend(userId)) {
            ChannelAnalytics.onEvent(getContext(), "tt_new_game_recommend", "");
            ChannelStats.report("64000167");
        }
    }

    @Override
    public final void addFooterViews() {
        // Both footers are added as non-selectable. After this call, emptyFooterView refers to the
        // "more" footer, because createMoreFooter runs last and reassigns it.
        listView.addFooterView(createEmptyFooter(), null, false);
        listView.addFooterView(createMoreFooter(), null, false);
    }

    /**
     * 通讯录为空时显示文本提示
     */
    private View createEmptyFooter() {
        emptyFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_list_footer_view, null);
        emptyTextView = (TextView) emptyFooterView.findViewById(R.id.emptyFooterText);
        emptyTextView.setVisibility(View.GONE);
        return emptyFooterView;
    }

    /**
     * 通讯录列表底"更多"模块创建
     */
    private View createMoreFooter() {
        emptyFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.more_list_footer_view, null);
        emptyFooterView.setOnClickListener(new MoreFooterClickListener(this));
        return emptyFooterView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Search is cleared on resume, page show and page hide, so a stale keyword never keeps
        // filtering the list.
        resetSearch();
    }

    @Override
    public final void onPageShow() {
        super.onPageShow();
        resetSearch();
    }

    @Override
    public final void onPageHide() {
        super.onPageHide();
        resetSearch();
    }

    private void resetSearch() {
        clearSearchText();
    }

    @Override
    public final void onResumeVisible() {
        super.onResumeVisible();
        // Handlers are registered with this fragment as their source; isEventSource always returns
        // true here.
        EventCenter.addHandlerWithSource(this, searchEventHandler);
        EventCenter.addHandlerWithSource(this, contactListEventHandler);
        EventCenter.addHandlerWithSource(this, newContactNoticeHandler);
        EventCenter.addHandlerWithSource(this, onlineStatusHandler);
    }

    private void clearSearchText() {
        // searchEditText can still be null before the view exists. Then there is nothing to clear.
        if (searchEditText != null) {
            searchEditText.setText("");
            searchEditText.clearFocus();
            KeyboardUtil.hideKeyboard(getActivity(), searchEditText);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final boolean isEventSource() {
        return true;
    }

    @Override
    public final int getListMode() {
        return 1;
    }

    @Override
    public final boolean isSearchEnabled() {
        return true;
    }

    @Override
    public final boolean isMultiSelect() {
        return false;
    }

    @Override
    public final boolean isShowHeader() {
        return true;
    }

    @Override
    public final List<Contact> getContactList() {
        return super.getContactList();
    }

    @Override
    public final void onContactListLoaded(List<Contact> result) {
        // The list is sorted before the base class binds it.
        result = ContactUtils.sortContacts(result);
        super.onContactListLoaded(result);
        emptyFooterView.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void onSearchResult(List<Contact> items) {
        super.onSearchResult(items);
        // An empty adapter after a search shows the empty-list text; any hit hides it.
        if (adapter.getCount() > 0) {
            emptyTextView.setVisibility(View.GONE);
        } else {
            emptyTextView.setVisibility(View.VISIBLE);
            emptyTextView.setText(getString(R.string.empty_list));
        }
        // The footer held in emptyFooterView is removed while search results show. The flag lets
        // onSearchTextChanged add a fresh "more" footer exactly once when the keyword is cleared.
        emptyFooterShown = true;
        listView.removeFooterView(emptyFooterView);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void scrollToTop() {
        if (listView == null) {
            return;
        }
        // Stacking from the bottom is switched on and then back off, which makes the list lay out
        // again from its first item.
        if (!listView.isStackFromBottom()) {
            listView.setStackFromBottom(true);
        }
        listView.setStackFromBottom(false);
    }

    @Override
    protected final void searchContacts(String keyword,
                    PhaseCallback callback) {
        ManagerProxy.getContactManager().searchLocalContact(keyword, callback);
    }

    @Override
    public final void onSearchTextChanged(String keyword) {
        super.onSearchTextChanged(keyword);
        searchEmpty = StringUtils.isEmpty(keyword);
        // The footer is restored only when the keyword is empty and a search result had removed
        // it. Further empty keywords change nothing.
        if (StringUtils.isEmpty(keyword) && emptyFooterShown) {
            emptyFooterShown = false;
            emptyTextView.setVisibility(View.GONE);
            listView.addFooterView(createMoreFooter(), null, false);
        }
    }

}
