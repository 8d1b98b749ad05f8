package com.rennonix.ga.client.guild.game.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.ListUtils;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.model.guild.GuildMainGameInfo;

import unnamed.ErrorHandler;
import unnamed.GameManageAdapter;
import unnamed.GuildGameListCallback;
import unnamed.ManageClickListener;
import unnamed.ServiceLocator;

/**
 * Shows the guild's game summary in a list header above the game list; the guild id comes from the
 * "guild" argument.
 */
public class GuildMainGameManageFragment extends BaseFragment {

    View rootView;
    View headerView;
    TextView levelView;
    TextView contributionView;
    TextView gameCountView;
    TextView extraCostView;
    TextView extraCountView;
    TextView gameListCountView;

    ListView listView;
    GameManageAdapter adapter;
    View emptyView;
    TextView manageButton;

    public int guildId;
    public GuildMainGameInfo gameInfo;
    /**
     * True after valid info was shown, false after a null result.
     */
    public boolean hasInfo = false;

    private View.OnClickListener clickListener = new ManageClickListener(this);

    public GuildMainGameManageFragment() {
    }

    public static GuildMainGameManageFragment newInstance(Bundle bundle) {
        GuildMainGameManageFragment fragment = new GuildMainGameManageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guild_main_game_more, container, false);
        // The header must be inflated before bindViews, which looks up its child views.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_game_manage, null, false);
        readGuildId();
        bindViews();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void bindViews() {
        levelView = (TextView) headerView.findViewById(R.id.level);
        contributionView = (TextView) headerView.findViewById(R.id.total_contribution);
        gameCountView = (TextView) headerView.findViewById(R.id.game_count);
        extraCostView = (TextView) headerView.findViewById(R.id.game_extra_cost);
        extraCountView = (TextView) headerView.findViewById(R.id.game_custom);
        gameListCountView = (TextView) headerView.findViewById(R.id.game_list_count);

        listView = (ListView) rootView.findViewById(R.id.guild_game_list);
        emptyView = rootView.findViewById(R.id.empty_game);
        manageButton = (TextView) rootView.findViewById(R.id.game_manage);
        manageButton.setOnClickListener(clickListener);

        adapter = new GameManageAdapter(this, getContext());

        // The header goes in before setAdapter, as older ListView versions require. Passing false
        // makes header taps not count as item clicks.
        listView.addHeaderView(headerView, null, false);
        listView.setAdapter(adapter);
        listView.setDividerHeight(ErrorHandler.dpToPx(getContext(), 4.0f));
    }

    /**
     * A guild id of 0 means no argument was given, and nothing is requested. The loading dialog
     * shows only while the gameInfo field is null, so later refreshes on resume are silent.
     */
    public final void requestGameList() {
        if (guildId != 0) {
            if (gameInfo == null) {
                ErrorHandler.showLoadingDialog(getContext());
            }
            ServiceLocator.getGuildGameManager().requestGuildGameList(guildId, new GuildGameListCallback(this, this));
        }
    }

    /**
     * The parameter shadows the field and is not stored in it. Null info shows a toast and
     * finishes the host activity.
     */
    public final void showGameInfo(GuildMainGameInfo gameInfo) {
        if (gameInfo != null) {
            Log.d(TAG, "GuildMainGameInfo = " + gameInfo.toString());
            headerView.setVisibility(View.VISIBLE);
            hasInfo = true;
            levelView.setText(getString(R.string.guild_game_level, gameInfo.level));
            contributionView.setText(String.valueOf(gameInfo.contribution));
            // Shown as count over total, e.g. 3 and 5 give "3/5".
            gameCountView.setText(gameInfo.gameCount + "/" + gameInfo.gameAll);
            extraCostView.setText(getString(R.string.guild_game_cost, gameInfo.extraCost));
            extraCountView.setText(getString(R.string.guild_game_extra_count, gameInfo.extraCount, gameInfo.extraAll));
            extraCountView.setOnClickListener(clickListener);
            adapter.setGameList(gameInfo.gameList);

            // A null or empty game list shows a count of 0.
            if (! ListUtils.isEmpty(gameInfo.gameList)) {
                gameListCountView.setText(getString(R.string.guild_game_list_count, gameInfo.gameList.size()));
            } else {
                gameListCountView.setText(getString(R.string.guild_game_list_count, 0));
            }
        } else {
            hasInfo = false;
            ErrorHandler.showToast(getContext(), "数据有误");
            getActivity().finish();
        }
    }

    /**
     * Missing arguments and a missing key both give 0, which turns requestGameList into a no-op.
     */
    private void readGuildId() {
        if (getArguments() != null) {
            guildId = getArguments().getInt("guild", 0);
        } else {
            guildId = 0;
        }
    }

    @Override
    protected final boolean isPageTrackEnabled() {
        return true;
    }

    @Override
    protected final void onPageVisible() {
        super.onPageVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        requestGameList();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
