package com.rennonix.ga.client.gamecircles.notice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.service.discovery.notification.IDiscoveryNotificationEvent;
import com.rennonix.ga.service.gamecircle.IGameCircleEvent;

import unnamed.HeaderHolder;
import unnamed.KeyboardUtil;
import unnamed.ManagerProxy;
import unnamed.MyMessagesCallback;
import unnamed.NewMessageListener;
import unnamed.TopicMessageAdapter;
import unnamed.TopicScrollListener;

public class GameCircleTopicMessageFragment extends BaseFragment {

    private static final String logTag = "GameCircleTopicMessageFragment";

    private LinearLayout emptyLayout;
    private TextView emptyText;
    private ListView listView;
    public TopicMessageAdapter adapter;
    private HeaderHolder headerHolder;

    private int selectedPosition = -1;
    public TextView footerView;
    /**
     * Static and public, so every instance shares the same page size of 50.
     */
    public static int pageSize = 50;
    public boolean hasMore = false;
    public boolean firstLoad = true;
    public boolean canLoadMore = true;
    public int serverMessageId = 0;
    private boolean scrollReady = false;

    private IGameCircleEvent.IGameCircleNewMessage newMessageListener = new NewMessageListener(this);

    public static GameCircleTopicMessageFragment newInstance() {
        return new GameCircleTopicMessageFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_official_message, container, false);
        listView = rootView.findViewById(R.id.listView);
        adapter = new TopicMessageAdapter(this);
        listView.setAdapter(adapter);
        emptyLayout = rootView.findViewById(R.id.view_empty);
        emptyText = rootView.findViewById(R.id.icon_empty_text);
        footerView = new TextView(getActivity());
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, 16, 0, 16);
        footerView.setBackgroundResource(R.color.white);
        KeyboardUtil.hideView(footerView);
        listView.addFooterView(footerView);
        listView.setDividerHeight(0);
        // isEventSource always returns false, so this always runs: the new-message handler is
        // registered as soon as the view is created.
        if (!isEventSource()) {
            onResumeVisible();
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first page starts at offset 0 and asks for pageSize (50) messages.
        loadMessages(0, pageSize);
        setupScrollListener();
    }

    public void loadMessages(int offset, int length) {
        // The footer stays hidden for the first load and is shown only for later page loads.
        if (firstLoad) {
            KeyboardUtil.hideView(footerView);
        } else {
            KeyboardUtil.showView(footerView);
        }

        ManagerProxy.getGameCircleManager().getMyMessages(offset, length, new MyMessagesCallback(this, this));
    }

    private void setupScrollListener() {
        scrollReady = false;
        listView.setOnScrollListener(new TopicScrollListener(this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Restored in onViewStateRestored under the same "svrmsgid" key. Without that, a
            // recreated fragment would mark read with 0.
            outState.putInt("svrmsgid", serverMessageId);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            serverMessageId = savedInstanceState.getInt("svrmsgid");
        }
    }

    @Override
    public final void onResumeVisible() {
        super.onResumeVisible();
        EventCenter.addHandlerWithSource(this, newMessageListener);
    }

    public void showEmptyState() {
        KeyboardUtil.hideView(footerView);

        emptyLayout.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.VISIBLE);
        emptyText.setText(getString(R.string.game_message_empty));
    }

    public final void markMyMessageRead() {
        Log.d(getLogTag(), "markMyMessageRead " + serverMessageId);
        // Marks read using the last recorded server id, which is 0 if none was set. It then asks
        // listeners to refresh the read point.
        ManagerProxy.getGameCircleManager().markMyMessageRead(serverMessageId);
        EventCenter.notifyClients(IDiscoveryNotificationEvent.class, "updateReadPoint");
    }

    @Override
    public final boolean isEventSource() {
        return false;
    }
}
