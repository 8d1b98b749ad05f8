package com.rennonix.ga.client.gamecircles.notice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.service.notice.INotificationEvent;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import unnamed.ChatMessage;
import unnamed.HistoryCallback;
import unnamed.ImHandler;
import unnamed.ImMessageListener;
import unnamed.LastItemVisibleListener;
import unnamed.ManagerProxy;
import unnamed.MessageComparator;
import unnamed.MessageManager;
import unnamed.OfficialMessageEventHandler;
import unnamed.OfficialMessageItem;
import unnamed.PullToRefreshMode;
import unnamed.RefreshListener;
import unnamed.SimpleOfficialMessageAdapter;

public class SimpleOfficialMessageFragment extends BaseFragment {

    private PullToRefreshListView listView;
    private LinearLayout emptyView;

    public String targetAccount;
    public String myAccount;
    /**
     * Each history request asks for 5 messages, starting at historyOffset, which begins at 0.
     */
    int pageSize = 5;
    public int historyOffset = 0;

    public Comparator<ChatMessage> messageComparator;

    MessageManager chatHistory;

    private ImHandler notificationHandler;
    private List<ChatMessage> messages = new ArrayList<ChatMessage>();
    private boolean needReload = false;

    public SimpleOfficialMessageAdapter adapter;

    public static SimpleOfficialMessageFragment newInstance(String targetAccount) {
        SimpleOfficialMessageFragment fragment = new SimpleOfficialMessageFragment();
        Bundle args = new Bundle();
        args.putString("tarAccount", targetAccount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // targetAccount stays null when no arguments were set. newInstance always sets them.
        readArguments();
        myAccount = ManagerProxy.getAccountManager().getMyAccount();
        chatHistory = ManagerProxy.getImManager();
        messageComparator = new MessageComparator(this);
    }

    private void readArguments() {
        if (getArguments() != null) {
            targetAccount = getArguments().getString("tarAccount");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_simple_official_message, container, false);
        // If a handler already exists from an earlier view, it is released before a new one is
        // built, so only one listens for this account.
        rebuildImHandler();
        bindViews(rootView);
        return rootView;
    }

    private void rebuildImHandler() {
        if (notificationHandler != null) {
            notificationHandler.release();
        }
        notificationHandler = new ImHandler(new ImMessageListener(this), targetAccount, this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // All IM notifications are cleared every time the fragment becomes started.
        EventCenter.notifyClients(INotificationEvent.class, "onRemoveAllImNotification");
    }

    @Override
    public void onResume() {
        super.onResume();
        // History is requested again on every resume, then the chat is started. pauseChat in
        // onPause and endChat in onDestroy balance it.
        reloadHistory();
        ManagerProxy.getImManager().startChat(targetAccount);
    }

    private void reloadHistory() {
        requestHistory();
    }

    private void bindViews(View rootView) {
        emptyView = rootView.findViewById(R.id.view_empty);
        listView = rootView.findViewById(R.id.listView);
        adapter = new SimpleOfficialMessageAdapter(this);
        listView.setEmptyView(emptyView);
        // Pulling from the end loads more, with no refresh indicator shown.
        listView.setMode(PullToRefreshMode.PULL_FROM_END_NO_UI);
        listView.setOnLastItemVisibleListener(new LastItemVisibleListener(this));
        listView.setOnRefreshListener(new RefreshListener(this));
        listView.setAdapter(adapter);
    }

    private void reloadIfNeeded() {
        if (needReload) {
            requestHistory();
        }
    }

    public final void notifyDataChange() {
        // Nothing is redrawn before the adapter exists or while paused; the reload in onResume
        // covers changes missed meanwhile.
        if (adapter == null || isPaused()) {
            return;
        }
        Log.d(getLogTag(), "notifyDataChange");
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onResumeVisible() {
        super.onResumeVisible();
        EventCenter.addHandlerWithSource(this, new OfficialMessageEventHandler(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        ManagerProxy.getImManager().pauseChat();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            // Each item is recycled, then the list is emptied, so the destroyed view keeps no
            // items.
            List<OfficialMessageItem> items = adapter.getItems();
            for (OfficialMessageItem item : items) {
                item.recycle();
            }
            adapter.getItems().clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released here as well, since a handler built in onCreateView outlives onDestroyView.
        if (notificationHandler != null) {
            notificationHandler.release();
        }
        ManagerProxy.getImManager().endChat();
    }

    public void requestHistory() {
        chatHistory.getHistory(targetAccount, pageSize, historyOffset, new HistoryCallback(this, this));
    }

    @Override
    public final boolean isEventSource() {
        return true;
    }
}
