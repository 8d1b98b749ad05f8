package com.rennonix.ga.client.user.gamecircles;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.widget.recycler.TTRecyclerView;
import com.rennonix.ga.client.widget.summer.ListEmptyView;

import unnamed.ActivityListAdapter;
import unnamed.ActivityListRefreshListener;
import unnamed.ActivityListScrollListener;
import unnamed.HotActivityListCallback;
import unnamed.ManagerProxy;

public class GameCircleActivityListFragment extends BaseFragment {

    private SwipeRefreshLayout refreshLayout;
    private TTRecyclerView recyclerView;
    private int page = 0;
    private ListEmptyView emptyView;
    public LinearLayoutManager layoutManager;
    private ActivityListAdapter adapter;

    public static int getPage(GameCircleActivityListFragment fragment) {
        return fragment.page;
    }

    public static int setPage(GameCircleActivityListFragment fragment, int page) {
        fragment.page = page;
        return page;
    }

    public static ActivityListAdapter getAdapter(GameCircleActivityListFragment fragment) {
        return fragment.adapter;
    }

    public static SwipeRefreshLayout getRefreshLayout(GameCircleActivityListFragment fragment) {
        return fragment.refreshLayout;
    }

    public static ListEmptyView getEmptyView(GameCircleActivityListFragment fragment) {
        return fragment.emptyView;
    }

    public static GameCircleActivityListFragment newInstance() {
        return new GameCircleActivityListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_circle_activity_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (TTRecyclerView) view.findViewById(R.id.activity_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.activity_refresh_layout);
        emptyView = (ListEmptyView) view.findViewById(R.id.list_empty_view);
        recyclerView.setEmptyView(emptyView);
        adapter = new ActivityListAdapter(getActivity(), recyclerView);
        recyclerView.setAdapter(adapter);
        refreshLayout.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        24, getResources().getDisplayMetrics()));
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.refresh_color));

        registerListeners();
    }

    private void registerListeners() {
        refreshLayout.setOnRefreshListener(new ActivityListRefreshListener(this));
        recyclerView.addOnScrollListener(new ActivityListScrollListener(this));
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadActivityList();
    }

    public final void loadActivityList() {
        emptyView.showLoading();
        ManagerProxy.getGameCircleManager().requestHotActivityList(0, new HotActivityListCallback(this, this));
    }

    public static String getNoDataText() {
        return "没有活动数据";
    }

}
