package com.rennonix.ga.client.home.game.recommand;

import com.rennonix.ga.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.rennonix.ga.client.widget.summer.ProgressButton;
import com.rennonix.ga.client.widget.summer.StatusButton;

/**
 * A frame holding three buttons that are inflated from one layout.
 */
public class GameHandlerButton extends FrameLayout {

    private static final String TAG = "GameHandlerButton";

    StatusButton primaryButton;

    ProgressButton progressButton;

    StatusButton secondaryButton;

    public GameHandlerButton(Context context) {
        this(context, null);
    }

    public GameHandlerButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameHandlerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // In the layout editor preview, inflation is skipped and all three button fields stay
        // null.
        if (!isInEditMode()) {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_game_handler_button, this);
            primaryButton = findViewById(R.id.primary_button);
            progressButton = findViewById(R.id.progress_button);
            secondaryButton = findViewById(R.id.secondary_button);
        }
    }
}
