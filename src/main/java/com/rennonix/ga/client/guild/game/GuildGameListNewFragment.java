package com.rennonix.ga.client.guild.game;

import com.rennonix.ga.R;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment;
import com.rennonix.ga.model.game.Game;
import com.rennonix.ga.service.game.IGameEvent;
import com.rennonix.ga.service.util.NotifyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.GameDownloadListener;
import unnamed.DownloadConfirmListener;
import unnamed.DownloadCancelListener;
import unnamed.DownloadCallback;
import unnamed.GuildGameListAdapter;
import unnamed.ServiceLocator;
import unnamed.NetworkType;
import unnamed.ReportHelper2;
import unnamed.StatisticsTracker;

/**
 * Lists the guild's games with new ones moved to the top. Given a target game, it scrolls to it,
 * or shows a not-match dialog when the game is absent.
 */
public class GuildGameListNewFragment extends BaseFragment {
    private int gameId;
    private String gameName;
    private String gameUrl;
    public GuildGameListAdapter adapter;
    public List<Game> games = new ArrayList();
    /**
     * Maps gameID to its position in games. It is rebuilt on each resume, after the final order is
     * set.
     */
    private Map<Integer, Integer> gameIndexMap = new HashMap();
    private List<Integer> newGameIds;
    private IGameEvent.IGameDownloadEvent downloadListener = new GameDownloadListener(this);
    private ListView listView;
    private TextView footerText;

    @Override
    protected final void addEventHandlers() {
        // The download listener is registered with this fragment as its source.
        EventCenter.addHandlerWithSource(this, this.downloadListener);
    }

    @Override
    protected final boolean hasEventHandlers() {
        return true;
    }

    public static GuildGameListNewFragment newInstance(int gameId, String gameName, String url) {
        Bundle args = new Bundle();
        args.putInt("GAME_ID", gameId);
        args.putString("GAME_NAME", gameName);
        args.putString("GAME_URL", url);
        GuildGameListNewFragment fragment = new GuildGameListNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read here rather than in onCreate, so they are read again each time the
        // view is recreated.
        this.gameId = getArguments().getInt("GAME_ID", -1);
        this.gameName = getArguments().getString("GAME_NAME");
        this.gameUrl = getArguments().getString("GAME_URL");
        View rootView = inflater.inflate(R.layout.fragment_guild_game_list_new, container, false);
        this.listView = (ListView) rootView.findViewById(R.id.listView);
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_list_with_textview, null);
        this.footerText = (TextView) footerView.findViewById(R.id.textView);
        // On older platform versions, ListView requires footers to be added before setAdapter.
        this.listView.addFooterView(footerView);
        this.adapter = new GuildGameListAdapter(this, (byte) 0);
        this.listView.setAdapter(this.adapter);
        ReportHelper2.report(null, "guild_game_list_pv", "");
        StatisticsTracker.reportEvent("64000113");
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        NotifyHelper.removeAllFinishedDownload();
        List<Game> myGameList = ServiceLocator.getGuildGameManager().getMyGuildGameList();
        if (myGameList != null) {
            int i;
            this.newGameIds = ServiceLocator.getGuildGameManager().getNewGuildGameIdList();
            // Copied so that reordering never changes the manager's list.
            this.games = new ArrayList(myGameList);
            if (this.newGameIds != null) {
                List<Game> list = new ArrayList();
                // Each new game is inserted at index 0, so new games end up reversed, e.g. [A, N1,
                // B, N2] becomes [N2, N1, A, B].
                for (i = 0; i < this.games.size(); i++) {
                    Game game = this.games.get(i);
                    if (this.newGameIds.contains(Integer.valueOf(game.gameID))) {
                        list.add(0, game);
                    } else {
                        list.add(game);
                    }
                }
                this.games = list;
            }
            // Cleared and refilled so positions match the reordered list.
            this.gameIndexMap.clear();
            for (i = 0; i < this.games.size(); i++) {
                this.gameIndexMap.put(Integer.valueOf(this.games.get(i).gameID), Integer.valueOf(i));
            }
            updateFooterText();
        }
        // If myGameList was null, games keeps its previous content, initially empty.
        if (this.gameId != -1) {
            boolean inMyGame = false;
            int index = 0;
            for (Game game : this.games) {
                if (game.gameID == this.gameId) {
                    inMyGame = true;
                    // The footer comes after every item, so index equals the ListView position.
                    this.listView.setSelection(index);
                    break;
                }
                index++;
            }
            // The tag check keeps a second dialog from opening when resume runs while one is
            // already showing.
            if (!inMyGame && getFragmentManager().findFragmentByTag("guild_game_list_not_match_game") == null) {
                GuildGameListNotMatchDialogFragment dialogFragment = GuildGameListNotMatchDialogFragment.newInstance(this.gameId, this.gameName, this.gameUrl);
                FragmentManager fragmentManager = getFragmentManager();
                VdsAgent.showDialogFragment(dialogFragment, fragmentManager, "guild_game_list_not_match_game");
            }
        }
    }

    public void updateFooterText() {
        this.footerText.setText(getString(R.string.guild_game_count, Integer.valueOf(this.games.size())));
        this.adapter.notifyDataSetChanged();
    }

    public final void downloadGame(int gameID) {
        // On any network other than WIFI, the download waits for confirmation. The confirm
        // listener receives gameID.
        if (ServiceLocator.getNetworkManager().getNetworkState() != NetworkType.WIFI) {
            AlertDialogFragment dialog = AlertDialogFragment.create(getString(R.string.global_dialog_title), getString(R.string.download_game_wifi_confirm_dialog_content));
            dialog.setOnConfirmListener(new DownloadConfirmListener(this, gameID, dialog));
            dialog.setOnCancelListener(new DownloadCancelListener(this, dialog));
            FragmentManager fragmentManager = getFragmentManager();
            if (dialog instanceof DialogFragment) {
                VdsAgent.showDialogFragment(dialog, fragmentManager, null);
                return;
            } else {
                dialog.show(fragmentManager, null);
                return;
            }
        }
        ServiceLocator.getDownloadManager().downloadGame(gameID, 0, new DownloadCallback(this, this));
        // Refreshes the count text and the adapter right after the download request is made.
        updateFooterText();
    }
}
