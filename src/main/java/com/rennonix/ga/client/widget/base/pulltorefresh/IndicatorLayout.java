package com.rennonix.ga.client.widget.base.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rennonix.ga.R;

public class IndicatorLayout extends FrameLayout implements AnimationListener {

    private ImageView imageView;
    private Animation hideAnimation;
    private Animation showAnimation;

    public IndicatorLayout(Context context) {
        super(context);
        initViews(context);
    }

    public IndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.ic_pulltorefresh_arrow);
        addView(imageView);

        showAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_up);
        showAnimation.setAnimationListener(this);

        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_down);
        hideAnimation.setAnimationListener(this);
    }

    /**
     * 是否正在显示
     *
     * @return Whether the indicator is currently displayed
     */
    public final boolean isShowing() {
        // While an animation runs, its kind decides the result, so a view still sliding out
        // already reports false. Otherwise the result follows visibility.
        Animation currentAnimation = getAnimation();
        if (currentAnimation != null) {
            return showAnimation == currentAnimation;
        }
        return getVisibility() == View.VISIBLE;
    }

    public final void hide() {
        startAnimation(hideAnimation);
    }

    public final void show() {
        // Stops any animation on the arrow before the whole layout slides in.
        imageView.clearAnimation();
        startAnimation(showAnimation);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == hideAnimation) {
            imageView.clearAnimation();
            setVisibility(View.GONE);
        } else if (animation == showAnimation) {
            setVisibility(View.VISIBLE);
        }
        // Clearing lets getAnimation return null, so isShowing falls back to visibility.
        clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Visible for both animations, so the hide slide is seen before the view becomes GONE.
        setVisibility(View.VISIBLE);

    }
}
