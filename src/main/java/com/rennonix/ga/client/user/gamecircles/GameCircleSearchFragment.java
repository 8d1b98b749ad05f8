package com.rennonix.ga.client.user.gamecircles;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.widget.base.SearchView;
import com.rennonix.ga.client.widget.recycler.TTRecyclerView;
import com.rennonix.ga.client.widget.summer.progress.HandleProgressView;
import com.rennonix.ga.model.gamecircle.GameCircleInfo;

import java.util.List;

import unnamed.CircleSearchCallback;
import unnamed.CircleSearchListener;
import unnamed.EventReporter;
import unnamed.EventReporterCompanion;
import unnamed.GameCircleSearchAdapter;
import unnamed.KeyboardUtil;
import unnamed.ManagerProxy;
import unnamed.SearchListTouchListener;

public class GameCircleSearchFragment extends BaseFragment {

    private TTRecyclerView recyclerView;
    private GameCircleSearchAdapter adapter;
    private SearchView searchView;
    private HandleProgressView progressView;

    public static HandleProgressView getProgressView(GameCircleSearchFragment fragment) {
        return fragment.progressView;
    }

    public static void doSearch(GameCircleSearchFragment fragment, String keyword) {
        fragment.searchCircles(keyword);
    }

    public static void deliverSearchResults(GameCircleSearchFragment fragment, List list, String keyword) {
        fragment.showSearchResults(list, keyword);
    }

    public static GameCircleSearchFragment newInstance() {
        return new GameCircleSearchFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_game_circle_search, container, false);
        recyclerView = (TTRecyclerView) root.findViewById(R.id.circle_search_list);
        searchView = (SearchView) root.findViewById(R.id.circle_search_view);
        progressView = (HandleProgressView) root.findViewById(R.id.list_empty_view);
        searchView.setHint(getString(R.string.game_circle_search_hint));
        KeyboardUtil.showSoftInput(getActivity(), searchView.getEditText());
        adapter = new GameCircleSearchAdapter(getContext());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        bindListeners();

        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtil.hideSoftInput(getActivity(), searchView.getEditText());
    }

    private void showSearchResults(List<GameCircleInfo> result, String keyword) {
        adapter.setSearchResults(result);
        adapter.setKeyword(keyword);
        adapter.notifyDataSetChanged();
    }

    private void bindListeners() {
        searchView.setOnSearchListener(new CircleSearchListener(this));
        recyclerView.setOnTouchListener(new SearchListTouchListener(this));
    }

    private void searchCircles(String keyword) {
        KeyboardUtil.hideSoftInput(getActivity(), getView());
        progressView.showLoading();

        ManagerProxy.getGameManager().searchGameAreaAndGameCircle(keyword, new CircleSearchCallback(this, this, keyword));

        //反馈后台
        EventReporterCompanion.init();
        EventReporter.reportSearch(keyword, "游戏圈搜索");
    }
}
