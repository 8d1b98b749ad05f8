package com.rennonix.ga.client.user.gamecircles;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.ListUtils;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.widget.recycler.TTRecyclerView;
import com.rennonix.ga.client.widget.summer.progress.HandleProgressView;
import com.rennonix.ga.model.gamecircle.CircleActivityDetail;
import com.rennonix.ga.model.gamecircle.CircleInfo;
import com.rennonix.ga.service.gamecircle.IGameCircleEvent.IGameCircleJoinStatusChangeEvent;

import java.util.List;
import java.util.Map;

import unnamed.GameCircleAdapter;
import unnamed.GameCircleManager;
import unnamed.GameCircleNotifyManager;
import unnamed.HotActivityHomePageCallback;
import unnamed.HotCircleListCallback;
import unnamed.JoinStatusChangeHandler;
import unnamed.ManagerProxy;
import unnamed.MyCircleListCallback;
import unnamed.RecentVisitCircleCallback;

public class GameCircleFragment extends BaseFragment {

    private TTRecyclerView recyclerView;
    private GameCircleAdapter adapter;
    private HandleProgressView progressView;

    private IGameCircleJoinStatusChangeEvent joinStatusListener = new JoinStatusChangeHandler(this);

    public static void refreshMyCircles(GameCircleFragment fragment) {
        fragment.rebindMyCircles();
    }

    public static void showMyCircles(GameCircleFragment fragment, List list) {
        fragment.bindMyCircles(list);
    }

    public static void hideProgress(GameCircleFragment fragment) {
        fragment.hideProgressIfLoaded(true);
    }

    public static void showHotActivities(GameCircleFragment fragment, List list) {
        fragment.bindHotActivities(list);
    }

    public static void showHotCircles(GameCircleFragment fragment, List list) {
        fragment.bindHotCircles(list);
    }

    public static void showRecentVisitCircles(GameCircleFragment fragment, List list) {
        fragment.bindRecentVisitCircles(list);
    }

    public static GameCircleFragment newInstance() {
        return new GameCircleFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_game_circle, container, false);

        recyclerView = (TTRecyclerView) root.findViewById(R.id.game_circle_list);
        progressView = (HandleProgressView) root.findViewById(R.id.game_circle_progress);
        progressView.showLoading();

        adapter = new GameCircleAdapter(getContext());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        bindCircleData();
        requestAllData();
        observeUnreadCounts();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    private void refreshData() {
        bindCircleData();
        refreshMyCircleListIfNeeded();
    }

    private void refreshMyCircleListIfNeeded() {
        if (ManagerProxy.getGameCircleManager().isNeedRefreshMyGameCircleListData()) {
            requestMyCircleList();
            ManagerProxy.getGameCircleManager().setNeedRefreshMyGameCircleListData(false);
        }
    }

    private void bindCircleData() {
        GameCircleManager management = ManagerProxy.getGameCircleManager();
        List<CircleInfo> myList = management.getMyCircleList();
        List<CircleInfo> recentVisitList = management.getRecentVisitCircleList();
        List<CircleInfo> hotCircles = management.getHotCircleList();
        List<CircleActivityDetail> hotActivities = management.getHotActivityHomePageList();

        bindRecentVisitCircles(recentVisitList);
        bindHotCircles(hotCircles);
        bindHotActivities(hotActivities);
        bindMyCircles(myList);
    }

    private void bindHotActivities(List<CircleActivityDetail> list) {
        adapter.setHotActivities(list);
        hideProgressIfLoaded(!ListUtils.isEmpty(list));
    }

    private void bindHotCircles(List<CircleInfo> list) {
        adapter.setHotCircles(list);
        hideProgressIfLoaded(!ListUtils.isEmpty(list));
    }

    private void bindRecentVisitCircles(List<CircleInfo> list) {
        adapter.setRecentVisitCircles(list);
        hideProgressIfLoaded(!ListUtils.isEmpty(list));
    }

    private void bindMyCircles(List<CircleInfo> list) {
        adapter.setMyCircles(list);
        hideProgressIfLoaded(!ListUtils.isEmpty(list));
    }

    private void requestAllData() {
        requestRecentVisitList();
        requestHotGameCircleList();
        requestHotActivityList();
        requestMyCircleList();
    }

    private void hideProgressIfLoaded(boolean loaded) {
        if (loaded) {
            progressView.hideLoading();
        }
    }

    @Override
    public final boolean isEventSource() {
        return true;
    }

    @Override
    public final void onResumeVisible() {
        super.onResumeVisible();
        EventCenter.addHandlerWithSource(this, joinStatusListener);
    }

    private void rebindMyCircles() {
        bindMyCircles(ManagerProxy.getGameCircleManager().getMyCircleList());
    }

    private void observeUnreadCounts() {
        ManagerProxy.getUnreadManager().getNotifyType().observe(this,
                (Integer integer) -> this.onNotifyTypeChanged(integer));
        ManagerProxy.getUnreadManager().getCircleUnreadCount()
                .observe(this, map -> this.onUnreadCountChanged(map));
    }

    private void onNotifyTypeChanged(Integer type) {
        if (type == null) {
            return;
        }
        if (type == GameCircleNotifyManager.NOTIFY_CIRCLE) {
            adapter.onCircleNotify();
        }
    }

    private void onUnreadCountChanged(Map map) {
        Log.i(getLogTag(), "update circle msg unread count");
        rebindMyCircles();
    }

    private void requestMyCircleList() {
        ManagerProxy.getGameCircleManager().requestMyCircleList(new MyCircleListCallback(this, this));
    }

    private void requestHotActivityList() {
        ManagerProxy.getGameCircleManager().requestHotActivityHomePageList(new HotActivityHomePageCallback(this, this));
    }

    private void requestHotGameCircleList() {
        ManagerProxy.getGameCircleManager().requestHotGameCircleList(new HotCircleListCallback(this, this));
    }

    private void requestRecentVisitList() {
        ManagerProxy.getGameCircleManager().requestRecentVisitGameCircleList(new RecentVisitCircleCallback(this, this));
    }
}
