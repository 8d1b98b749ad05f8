package com.rennonix.ga.client.home.game;

import com.rennonix.ga.R;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.widget.base.SearchView;
import com.rennonix.ga.client.widget.summer.progress.HandleProgressView;
import com.rennonix.ga.model.game.Game;

import java.util.ArrayList;
import java.util.List;

import unnamed.GameItem;
import unnamed.GameItemAdapter;
import unnamed.GamePlayCallback;
import unnamed.KeyboardUtil;
import unnamed.LoadingView;
import unnamed.ManagerProxy;
import unnamed.SearchGameAdapter;
import unnamed.SearchGameCallback;
import unnamed.SearchListener;

/**
 * Starts with a two-column grid of games and switches to a single-column list once a search runs.
 */
public class GameSearchMainFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private GameItemAdapter gameAdapter;
    private SearchGameAdapter searchAdapter;
    public View emptyView;
    public LoadingView progressView;
    SearchView searchView;

    // Accessors used by the listener and callback classes.
    public static RecyclerView.LayoutManager setLayoutManager(GameSearchMainFragment fragment, RecyclerView.LayoutManager layoutManager) {
        fragment.layoutManager = layoutManager;
        return layoutManager;
    }

    public static SearchGameAdapter getSearchAdapter(GameSearchMainFragment fragment) {
        return fragment.searchAdapter;
    }

    public static GameItemAdapter getGameAdapter(GameSearchMainFragment fragment) {
        return fragment.gameAdapter;
    }

    public static RecyclerView.LayoutManager getLayoutManager(GameSearchMainFragment fragment) {
        return fragment.layoutManager;
    }

    public static RecyclerView getRecyclerView(GameSearchMainFragment fragment) {
        return fragment.recyclerView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_main_search, container, false);
    }

    /**
     * A null or empty keyword shows a toast and leaves the current list as it is.
     */
    public final void searchGame(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            KeyboardUtil.showToast(getActivity(), "请输入游戏名");
            return;
        }
        emptyView.setVisibility(View.GONE);
        // Each search builds a new layout manager and an empty adapter, so earlier results are
        // dropped. The callback fills the new adapter.
        layoutManager = new LinearLayoutManager(getActivity());
        searchAdapter = new SearchGameAdapter(getActivity(), new ArrayList<>());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(searchAdapter);
        searchAdapter.setKeyword(keyword);
        progressView.showLoading();
        ManagerProxy.getGameService().searchGameAreaAndGameCircle(keyword,new SearchGameCallback(this,this,keyword));
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView = view.findViewById(R.id.search_empty);
        progressView = (HandleProgressView) view.findViewById(R.id.pendding_view);
        searchView = view.findViewById(R.id.search_bar);
        searchView.setHint(getString(R.string.search_game_input_hint));
        searchView.setOnSearchListener(new SearchListener(this));
        recyclerView = view.findViewById(R.id.game_list);
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemAnimator(null);
        // Two columns for the initial game grid.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        // The grid is filled from the service's cached list first. The request below then asks for
        // fresh data through GamePlayCallback.
        gameAdapter = new GameItemAdapter(getActivity(), createGameItems());
        if (gameAdapter.getItemCount() > 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        recyclerView.setAdapter(gameAdapter);
        requestGuildPlayingGames();
        // The keyboard opens for the search input as soon as the view exists, and onPause hides it
        // again.
        KeyboardUtil.showKeyboard(getActivity(), searchView.getInputView());
    }

    /**
     * A for-each over a null list throws, so the service must return a list, even if it is empty.
     */
    private static List<GameItem> createGameItems() {
        List<Game> games = ManagerProxy.getGameService().getSearchGuildPlayingGameList();
        List<GameItem> gameItems = new ArrayList<>();
        for (Game game : games) {
            gameItems.add(new GameItem(game));
        }
        return gameItems;
    }
    public final void requestGuildPlayingGames() {
        ManagerProxy.getGameService().requestSearchGuildGamePlay(new GamePlayCallback(this,this));
    }
    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtil.hideKeyboard(getActivity(), searchView.getInputView());
    }
}
