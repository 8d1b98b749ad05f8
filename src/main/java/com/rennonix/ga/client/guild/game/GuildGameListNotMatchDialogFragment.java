package com.rennonix.ga.client.guild.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.widget.base.dialog.BaseFixedDialogFragment;

import unnamed.NotMatchClickListener;

public class GuildGameListNotMatchDialogFragment extends BaseFixedDialogFragment {

    private TextView linkView;
    private Button confirmButton;
    private View rootView;
    private String gameUrl;
    private String gameName;
    private int gameId;

    private View.OnClickListener clickListener = new NotMatchClickListener(this);

    public GuildGameListNotMatchDialogFragment() {
    }

    /**
     * Builds the only configured instance; onCreate reads these three keys back without a null
     * check on the arguments.
     */
    public static GuildGameListNotMatchDialogFragment newInstance(int gameId, String gameName, String gameUrl) {
        Bundle bundle = new Bundle();
        bundle.putInt("GAME_ID",gameId);
        bundle.putString("GAME_NAME", gameName);
        bundle.putString("GAME_URL",gameUrl);

        GuildGameListNotMatchDialogFragment fragment = new GuildGameListNotMatchDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.IosDialog);
        // Throws if the fragment was made with the bare constructor, because only newInstance sets
        // arguments.
        gameId = getArguments().getInt("GAME_ID");
        gameName = getArguments().getString("GAME_NAME");
        gameUrl = getArguments().getString("GAME_URL");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.view_game_not_match, container);
        confirmButton = (Button) rootView.findViewById(R.id.dialog_confirm);
        linkView = (TextView) rootView.findViewById(R.id.dialog_choose);
        // The confirm button and the link share one listener, so it must tell the two apart by the
        // clicked view.
        confirmButton.setOnClickListener(clickListener);
        linkView.setOnClickListener(clickListener);
        return rootView;
    }
}
