package com.rennonix.ga.client.guild.tribe;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseFragment;

import unnamed.LoadingView;
import unnamed.ServiceLocator;
import unnamed.TribeActivityAdapter;
import unnamed.TribeActivityListCallback;
import unnamed.TribeRefreshListener;
import unnamed.TribeScrollListener;

/**
 * Lists guild activities and reloads them on every resume.
 */
public class GuildTribeActivityListFragment extends BaseFragment {
    public LoadingView loadingView;
    RecyclerView recyclerView;

    public TribeActivityAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayoutManager layoutManager;

    private int scrollY;

    public static int getScrollY(GuildTribeActivityListFragment fragment) {
        return fragment.scrollY;
    }

    /**
     * Returns the value it stored, so a caller can assign and use it in one expression.
     */
    public static int setScrollY(GuildTribeActivityListFragment fragment, int scrollY) {
        fragment.scrollY = scrollY;
        return scrollY;
    }

    public static void loadActivityList(GuildTribeActivityListFragment fragment) {
        fragment.loadActivityList();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.guild_tribe_activity_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) view.findViewById(R.id.act_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new TribeScrollListener(this));

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        loadingView = (LoadingView) view.findViewById(R.id.loading_view);

        adapter = new TribeActivityAdapter(getActivity(), recyclerView);
        recyclerView.setAdapter(adapter);

        // The refresh spinner travels from 0 to 24dp. With a density of 2.0 that is 48 pixels.
        refreshLayout.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 24,
                        getResources().getDisplayMetrics()));
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.materialSeaGreen));
        refreshLayout.setOnRefreshListener(new TribeRefreshListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        loadActivityList();
    }

    /**
     * Called from onResume, which runs after onViewCreated, so loadingView and the adapter already
     * exist. Calling it earlier would hit null views.
     */
    private void loadActivityList() {
        // The loading view is shown before the request is issued.
        loadingView.showLoading();
        ServiceLocator.getGuildTribeManager().requestGuildTribeActivityList(new TribeActivityListCallback(this, this), 0, 0);
    }
}
