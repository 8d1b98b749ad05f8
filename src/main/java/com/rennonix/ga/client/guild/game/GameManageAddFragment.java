package com.rennonix.ga.client.guild.game;

import com.rennonix.ga.R;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.base.util.ResourceHelper;
import com.rennonix.ga.client.common.app.toolbar.fragment.TextTitleBarWithTStyleFragment;
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment;
import com.rennonix.ga.model.guild.GuildDetailInfo;

import unnamed.ErrorHandler;
import unnamed.GuildManager;
import unnamed.TabTitleBarConfig;
import unnamed.TitleBar;
import unnamed.TitleBarMenuItem;
import unnamed.GameSearchTextWatcher;
import unnamed.HintGuideClickListener;
import unnamed.HintKnowClickListener;
import unnamed.HintDialogListener;
import unnamed.GameSearchCallback;
import unnamed.ClearSearchClickListener;
import unnamed.ConfirmClickListener;
import unnamed.SearchEditorActionListener;
import unnamed.HotGamesCallback;
import unnamed.GameAddAdapter;
import unnamed.GameItemClickListener;
import unnamed.MenuDialogConfirmListener;
import unnamed.MenuDialogCancelListener;
import unnamed.AlertDialogBuilder;
import unnamed.ServiceLocator;

/**
 * Screen for picking games to add to the guild. It lists hot games until a query is searched and
 * shows selected versus allowed counts in the title bar.
 */
public class GameManageAddFragment extends TextTitleBarWithTStyleFragment {
    int gameMaxSize = 0;
    int level = 0;
    boolean hasShownHint = false;

    public TextView hintText;
    public Button confirmButton;
    ListView gameListView;
    public GameAddAdapter adapter;
    View searchBar;
    public EditText searchEditText;
    public TextView footerText;
    public TextView emptyView;
    public LinearLayout contentLayout;
    public View clearView;
    public AlertDialogFragment dialogFragment;

    @Override
    protected final void configTitleBar(TabTitleBarConfig config) {
        configureTitleBar((TitleBar) config);
    }

    /**
     * A gameMaxSize of 0 or less means no override, and initData then uses the guild's own limit.
     */
    public static GameManageAddFragment newInstance(int level, int gameMaxSize) {
        Bundle args = new Bundle();
        args.putInt("GAME_MAX_SIZE", gameMaxSize);
        args.putInt("LEVEL", level);
        GameManageAddFragment fragment = new GameManageAddFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, gameMaxSize and level stay 0, so showHintDialog never takes the
        // upgrade-guide branch.
        if (getArguments() != null) {
            this.gameMaxSize = getArguments().getInt("GAME_MAX_SIZE", 0);
            this.level = getArguments().getInt("LEVEL", 0);
            Log.d(logTag, "gameMaxSize = %d,level = %d", Integer.valueOf(this.gameMaxSize), Integer.valueOf(this.level));
        }
    }

    private void configureTitleBar(TitleBar configurator) {
        configurator.setTitle(R.string.add_guild_game_title);
        // Shows 0 selected against the current canAddGameCount. Later selection changes must call
        // updateRightText again.
        updateRightText(0);
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent drops the root's XML layout params. The lint warning for
        // this is suppressed above.
        View view = inflater.inflate(R.layout.fragment_add_guild_game, null);
        this.hintText = (TextView) view.findViewById(R.id.hintText);
        this.gameListView = (ListView) view.findViewById(R.id.gameListView);
        this.emptyView = (TextView) view.findViewById(android.R.id.empty);
        this.emptyView.setText(R.string.empty);
        this.gameListView.setEmptyView(this.emptyView);
        this.contentLayout = (LinearLayout) view.findViewById(R.id.contentLayout);
        this.clearView = view.findViewById(R.id.clearView);
        this.searchEditText = (EditText) view.findViewById(R.id.searchEditText);
        this.footerText = (TextView) view.findViewById(R.id.footerText);
        this.searchEditText.addTextChangedListener(textWatcher);
        this.confirmButton = (Button) view.findViewById(R.id.confirmButton);
        this.searchBar = view.findViewById(R.id.searchBar);
        this.searchBar.setOnClickListener(new ClearSearchClickListener(this));
        this.confirmButton.setOnClickListener(new ConfirmClickListener(this));
        this.searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        ErrorHandler.disableView(this.confirmButton);
        return view;
    }

    /**
     * search() skips a new query while this is true. loadHotGames sets it without checking it.
     */
    public boolean searching = false;

    public void loadHotGames() {
        ErrorHandler.showProgressDialog(getActivity(), R.string.loading_hot_game);
        this.searching = true;
        ServiceLocator.getGameManager().queryHotGames(new HotGamesCallback(this, this));
    }

    /**
     * 10 stays in effect only when initData finds no guild info.
     */
    public int canAddGameCount = 10;
    int gameLimit = GuildManager.DEFAULT_GAME_LIMIT;

    @Override
    protected final void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        GuildDetailInfo guildInfo = ServiceLocator.getGuildManager().getMyGuildInfo();
        if (guildInfo != null) {
            Log.d(logTag, "GuildDetailInfo = " + guildInfo.toString());
            // The limit is the larger of gameMaxSize and the guild's gameLimit, e.g. 20 vs 15
            // gives 20. Free slots are that limit minus games already added, e.g. 20 − 12 = 8. The
            // result is not clamped, so it can go negative.
            if (this.gameMaxSize > 0) {
                if (this.gameMaxSize > guildInfo.gameLimit) {
                    this.gameLimit = this.gameMaxSize;

                } else {
                    this.gameLimit =  guildInfo.gameLimit;
                }
                this.canAddGameCount = this.gameLimit - ServiceLocator.getGuildGameManager().getMyGuildGameCount();
            }else {
                this.gameLimit = guildInfo.gameLimit;
                this.canAddGameCount = this.gameLimit - ServiceLocator.getGuildGameManager().getMyGuildGameCount();
            }
            Log.d(logTag, "canAddGameCount = %d", Integer.valueOf(this.canAddGameCount));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.adapter = new GameAddAdapter(this, (byte) 0);
        this.gameListView.setOnItemClickListener(new GameItemClickListener(this));
        this.gameListView.setAdapter(this.adapter);
        loadHotGames();
    }

    @Override
    public void onResume() {
        super.onResume();
        // hasShownHint is per instance, so the hint is tried once per fragment rather than on
        // every resume. Across instances, the stored count must stay under 3.
        if (!this.hasShownHint) {
            showHintDialog();
            this.hasShownHint = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void showHintDialog() {
        // The preferences file name includes the user id, so each account keeps its own hint
        // counter.
        ResourceHelper.PreferencesProxy prefs = ResourceHelper.getPreferencesProxy("guild" + ServiceLocator.getAccountManager().getMyUid());
        int time = prefs.getInt("hintAddGuildGameTime", 0);
        // With a gameMaxSize override, the upgrade-guide dialog is shown. Otherwise the plain
        // limit hint is shown, built only once because dialogFragment is kept.
        if (time < 3 && this.gameMaxSize > 0) {
            AlertDialogBuilder.createDialog(getActivity(), "注意", getString(R.string.hint_add_guild_game_time_up), getString(R.string.hint_add_guild_game_level_up, Integer.valueOf(this.level)), getString(R.string.hint_add_guild_game_guide_desc, Integer.valueOf(this.gameMaxSize)), getString(R.string.hint_add_guild_game_guide_btn), "查看升级攻略", new HintGuideClickListener(this, prefs, time), "我知道了", new HintKnowClickListener(this, prefs, time)).show();
        } else if (time < 3 && this.dialogFragment == null) {
            this.dialogFragment = AlertDialogFragment.create(getString(R.string.hint_add_guild_game_title), String.format(ResourceHelper.getString(R.string.hint_add_guild_game), Integer.valueOf(this.gameLimit)));
            this.dialogFragment.setCancelButtonVisible(false);
            this.dialogFragment.setConfirmText(getString(R.string.i_know));
            this.dialogFragment.setOnConfirmListener(new HintDialogListener(this, prefs, time));
            AlertDialogFragment alertDialogFragment = this.dialogFragment;
            FragmentManager fragmentManager = getFragmentManager();
            // Routes the show through VdsAgent so the analytics SDK records it. The else branch
            // shows the dialog directly.
            if (alertDialogFragment instanceof DialogFragment) {
                VdsAgent.showDialogFragment(alertDialogFragment, fragmentManager, "");
                return;
            } else {
                alertDialogFragment.show(fragmentManager, "");
                return;
            }
        }
    }

    public void search(String query) {
        ErrorHandler.hideSoftKeyboard(getActivity(), this.searchEditText);
        // An empty query reloads hot games even while a search is running.
        if (TextUtils.isEmpty(query)) {
            loadHotGames();
        } else if (!this.searching) {
            ErrorHandler.showProgressDialog(getActivity(), "正在搜索中");
            // The empty-view text is swapped before the request, so an empty result shows the
            // search-specific message.
            this.emptyView.setText("搜索无结果");
            this.searching = true;
            ServiceLocator.getGameManager().searchGame(query, false, new GameSearchCallback(this, this));
        }
    }

    /**
     * Formats gameCount and canAddGameCount into choose_game_hint as the title bar's right text.
     */
    public void updateRightText(int gameCount) {
        Log.d(logTag, "updateRightText count = %d,canAddGameCount = %d", Integer.valueOf(gameCount), Integer.valueOf(this.canAddGameCount));
        String choosedGame = getString(R.string.choose_game_hint, Integer.valueOf(gameCount), Integer.valueOf(this.canAddGameCount));
        getTitleBar().setRightText(choosedGame);
    }

    /**
     * Created with the instance, so it exists before onCreateView registers it on the search
     * field.
     */
    private TextWatcher textWatcher = new GameSearchTextWatcher(this);

    @Override
    public void onMenuItemClick(int menuId, TitleBarMenuItem item, View view) {
        String prefix = getString(R.string.add_game_confirm1);
        String gameStr = "";
        // Wraps each selected name in brackets with a separator between names, e.g. A, B, C give
        // 【A】、【B】、【C】. One game gets no separator. With nothing selected, the names part is empty.
        int length = adapter.getSelectedGames().size();
        for (int i = 0; i < length; i++) {
            gameStr = gameStr + "【" + adapter.getSelectedGames().get(i).gameName + "】";
            if (length != 1 && i < length - 1) {
                gameStr = gameStr + "、";
            }
        }
        String suffix = getString(R.string.add_game_confirm2);
        String content = prefix + gameStr + suffix;
        final AlertDialogFragment dialog = AlertDialogFragment.newInstance(getString(R.string.add_game), content, true);
        dialog.setOnCancelListener(new MenuDialogCancelListener(this, dialog));
        dialog.setOnConfirmListener(new MenuDialogConfirmListener(this, dialog));
        FragmentManager fm = getFragmentManager();
        // The dialog is shown with an empty tag and without a prior lookup, so repeated menu
        // clicks can stack dialogs.
        VdsAgent.showDialogFragment(dialog, fm, "");
    }
}
