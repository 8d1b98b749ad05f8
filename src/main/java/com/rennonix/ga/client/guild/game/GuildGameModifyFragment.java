package com.rennonix.ga.client.guild.game;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.rennonix.ga.R;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.common.app.toolbar.fragment.TextTitleBarFragment;
import com.rennonix.ga.client.widget.base.dialog.EditTextDialogFragment;
import com.rennonix.ga.model.game.Game;

import java.util.ArrayList;
import java.util.List;

import unnamed.ErrorHandler;
import unnamed.GameListAdapter;
import unnamed.GameListCallback;
import unnamed.DescDialogListener;
import unnamed.SaveGameCallback;
import unnamed.ServiceLocator;
import unnamed.TabTitleBarConfig;
import unnamed.TitleBar;
import unnamed.UrlDialogListener;
import unnamed.UseCustomUrlCallback;

/**
 * Lists the guild's games and edits their URL and description through dialogs; a positive GAME_ID
 * argument narrows the list to one game.
 */
public class GuildGameModifyFragment extends TextTitleBarFragment {

    public List<Game> gameList = new ArrayList<>();
    private GameListAdapter adapter;
    private ListView listView;
    /**
     * Zero means no filter; it stays zero when there are no arguments or the key is absent.
     */
    int gameId = 0;

    @Override
    protected final void configureTitle(TabTitleBarConfig config) {
        // Casts to TitleBar, so a config of any other type throws ClassCastException here.
        configureTitle((TitleBar) config);
    }

    private static void configureTitle(TitleBar config) {
        config.setTitleText(R.string.guild_game_setting);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (getArguments() != null) {
            gameId = getArguments().getInt("GAME_ID", 0);
        }

        View root = inflater.inflate(R.layout.fragment_guild_game_modify_list, container, false);

        listView = (ListView) root.findViewById(R.id.game_list);
        adapter = new GameListAdapter(this);
        listView.setAdapter(adapter);
        // onResume fills the list from getMyGuildGameList without waiting on this request.
        ServiceLocator.getGuildGameManager().requestMyGuildGameList(new GameListCallback(this, this));
        return root;
    }

    /**
     * A null list from the manager leaves the shown list unchanged. The gameList field is
     * replaced, never mutated, so the adapter has to read the field each time.
     */
    public void reloadGameList() {
        Log.d(TAG, "notifyDataChange");
        List<Game> newList = ServiceLocator.getGuildGameManager().getMyGuildGameList();
        if (newList != null) {
            // with a game id given, only that game is listed
            if (gameId > 0) {
                gameList = new ArrayList<>();
                for (Game game : newList) {
                    if (game.gameID == gameId) {
                        gameList.add(game);
                        // Only the first matching game is kept; with no match the list ends up
                        // empty.
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                // Copies the list, so later changes to the manager's list do not reach this one.
                gameList = new ArrayList<>(newList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadGameList();
    }

    public void saveGame(EditTextDialogFragment dialog, Game game) {
        ErrorHandler.showProgressDialog(getActivity(), getString(R.string.operating_prompt));
        ServiceLocator.getGuildGameManager().modifyGuildGame(game, new SaveGameCallback(this, this, dialog, game));
    }

    public void setUseCustomUrl(int gameId, boolean useCustomUrl) {
        ErrorHandler.showProgressDialog(getActivity(), getString(R.string.operating_prompt));
        ServiceLocator.getGuildGameManager().setGameUseCustomUrl(gameId, useCustomUrl, new UseCustomUrlCallback(this, this));
    }

    public void showUrlDialog(Game game) {
        String title = getString(R.string.guild_game_url);
        String content = game.gameUrl;
        EditTextDialogFragment dialog = EditTextDialogFragment.newInstance(getString(R.string.set), title, content);
        // Touching outside the dialog does not close it.
        dialog.setCancelOnTouchOutside(false);
        dialog.applyInputStyle();
        dialog.applyButtonStyle();
        dialog.setOnConfirmListener(new UrlDialogListener(this, game, dialog));
        FragmentManager fragmentManager = getFragmentManager();
        VdsAgent.showDialogFragment(dialog, fragmentManager, null);
    }

    public void showDescDialog(final Game game) {
        String content = game.gameDesc;
        EditTextDialogFragment dialog = EditTextDialogFragment.newInstance(getString(R.string.guild_game_desc), "", content);
        dialog.setCancelOnTouchOutside(false);
        dialog.setMultiLine(true);
        dialog.applyInputStyle();
        dialog.applyButtonStyle();
        dialog.setOnConfirmListener(new DescDialogListener(this, game, dialog));
        FragmentManager fragmentManager = getFragmentManager();
        VdsAgent.showDialogFragment(dialog, fragmentManager, null);
    }
}
