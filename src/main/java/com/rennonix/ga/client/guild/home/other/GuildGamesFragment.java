package com.rennonix.ga.client.guild.home.other;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.widget.base.VHLinearLayout;
import com.rennonix.ga.model.game.Game;
import com.rennonix.ga.model.guild.GuildDetailInfo;
import com.rennonix.ga.model.guild.GuildGameStatInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.MoreGamesClickListener;
import unnamed.GuildInfoRequestCallback;
import unnamed.GuildGameAdapter;
import unnamed.ServiceLocator;
import unnamed.GuildManager;

/**
 * Shows at most three of the guild's games, a total count and a "more" entry that appears when
 * there are more than three.
 */
public class GuildGamesFragment extends BaseFragment {
    private static final String TAG = GuildGamesFragment.class.getSimpleName();
    private List<GuildGameStatInfo> statInfoList;
    private List<Game> games;
    private GuildGameAdapter adapter;
    private LinearLayout moreLayout;
    private List<Game> topGames;
    private GuildDetailInfo guildInfo;
    private long guildId;
    private GuildManager guildService;
    private View rootView = null;
    private TextView countText;
    private VHLinearLayout gameListView;
    private LinearLayout gameLayout;

    public GuildGamesFragment() {
        // The adapter is created in the constructor rather than in onCreateView, so getAdapter
        // never returns null, even before the view exists.
        this.adapter = new GuildGameAdapter(this, (byte) 0);
    }

    // Accessors used by the listener and callback classes
    public static GuildDetailInfo setGuildInfo(GuildGamesFragment fragment, GuildDetailInfo info) {
        fragment.guildInfo = info;
        return info;
    }

    public static List getGames(GuildGamesFragment fragment) {
        return fragment.games;
    }

    public static GuildGameAdapter getAdapter(GuildGamesFragment fragment) {
        return fragment.adapter;
    }

    public static LinearLayout getMoreLayout(GuildGamesFragment fragment) {
        return fragment.moreLayout;
    }

    public static String getFragmentTag(GuildGamesFragment fragment) {
        return fragment.fragmentTag;
    }

    public static List getStatInfoList(GuildGamesFragment fragment) {
        return fragment.statInfoList;
    }

    public static void rebindGuildGames(GuildGamesFragment fragment) {
        fragment.bindGuildGames();
    }

    public static String fragmentTagOf(GuildGamesFragment fragment) {
        return fragment.fragmentTag;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated once and reused if onCreateView runs again. guildId,
        // guildService and the cached guildInfo are also read only on that first pass.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_guild_games, container, false);
            moreLayout = (LinearLayout) rootView.findViewById(R.id.guild_games_more);
            countText = (TextView) rootView.findViewById(R.id.guild_games_count);
            gameLayout = (LinearLayout) rootView.findViewById(R.id.guild_games_layout);
            gameListView = (VHLinearLayout) rootView.findViewById(R.id.guild_games_list);
            gameListView.setAdapter(adapter);
            // getArguments() must be non-null here. A missing guild ID key falls back to 0.
            guildId = getArguments().getLong("com.rennonix.ga.extra.guildID", 0);
            guildService = ServiceLocator.getGuildManager();
            guildInfo = guildService.getGuildInfo(guildId);
        }
        return rootView;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cached info is bound right away when available, and fresh info is requested either way.
        // If the cache is empty, the screen stays unbound until the request's callback responds.
        if (guildInfo != null) {
            bindGuildGames();
        }
        requestData();
    }

    private void bindGuildGames() {
        // guildInfo must be non-null. onViewCreated checks this, but rebindGuildGames does not.
        statInfoList = guildInfo.guildGameStatInfoList;
        games = ServiceLocator.getGameManager().getGuildGameList(guildInfo);
        if (games != null) {
            if (games.size() > 0) {
                gameLayout.setVisibility(View.VISIBLE);
                topGames = new ArrayList();
                // With more than three games, only indices 0, 1 and 2 go to the adapter. For
                // example, 5 games shows 3 rows and the "more" entry.
                if (games.size() > 3) {
                    moreLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < games.size(); i++) {
                        if (i == 0 || i == 1 || i == 2) {
                            topGames.add(games.get(i));
                        }
                    }
                    adapter.setGames(topGames);
                } else {
                    adapter.setGames(games);
                    moreLayout.setVisibility(View.GONE);
                }
                moreLayout.setOnClickListener(new MoreGamesClickListener(this));
                // The count uses the full list size, not the rows shown: 5 games displays 3 rows
                // but the text carries 5.
                countText.setText(getString(R.string.guild_games_count_text, new Object[]{Integer.valueOf(games.size())}));
                return;
            }
            // An empty list hides the whole games section, the same as a null list below.
            gameLayout.setVisibility(View.GONE);
            return;
        }
        gameLayout.setVisibility(View.GONE);
    }

    private void requestData() {
        guildService.requestGuildInfo(guildId, new GuildInfoRequestCallback(this, this));
    }
}
