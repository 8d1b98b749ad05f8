package com.rennonix.ga.client.widget.base.pulltorefresh;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rennonix.ga.R;

import unnamed.ErrorHandler;
import unnamed.TimeUtils;
import unnamed.RuleClickListener;
import unnamed.RefreshHeader;
import unnamed.PullMode;

public class HeaderLayout extends FrameLayout implements RefreshHeader {

    private final static String TAG = HeaderLayout.class.getSimpleName();

    private TextView contentText;
    private TextView countText;
    private TextView ruleText;
    private View contentView;
    private View pullHintView;
    private TextView pullHintText;
    private TextView firstUnitValueText;
    private TextView firstUnitText;
    private TextView secondUnitValueText;
    private TextView secondUnitText;
    private View repeatedView;
    private TextView lotteryTimeText;
    private TextView lotteryDetailText;

    private PullMode mode;
    private View memberHintView;

    public HeaderLayout(Context context) {
        super(context);
        initViews(context);
    }

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout must be inflated into this view before the lookups below, and setRuleText
        // needs ruleText bound.
        inflater.inflate(R.layout.layout_refresh_header_pull2refresh, this);

        contentView = findViewById(R.id.layout_header_content);
        countText = (TextView) findViewById(R.id.count_text);
        contentText = (TextView) findViewById(R.id.content_text);
        ruleText = (TextView) findViewById(R.id.rule_text);
        pullHintView = findViewById(R.id.pull_tab_view);
        pullHintText = (TextView) findViewById(R.id.pull_down_hint);
        firstUnitValueText = (TextView) findViewById(R.id.first_hour_tv);
        firstUnitText = (TextView) findViewById(R.id.first_hour_desc_tv);
        secondUnitValueText = (TextView) findViewById(R.id.second_hour_tv);
        secondUnitText = (TextView) findViewById(R.id.second_hour_desc_tv);
        repeatedView = findViewById(R.id.lottery_repeat_layout);
        lotteryTimeText = (TextView) findViewById(R.id.lottery_time_hint);
        memberHintView = findViewById(R.id.lottery_member_hint);
        lotteryDetailText = (TextView) findViewById(R.id.lottery_member_detail);

        setRuleText();
        bindListeners();
    }

    private void bindListeners() {
        ruleText.setOnClickListener(new RuleClickListener(this));
    }

    @Override
    public void setCount(int count) {
        // For example, a count of 3 shows "X 3".
        String text = String.format("X %d", count);
        countText.setText(text);
    }

    @Override
    public void setMode(PullMode state) {
        this.mode = state;

        // The margin is reset first so that only END keeps the 24dp gap.
        MarginLayoutParams layoutParams = (MarginLayoutParams) contentText.getLayoutParams();
        layoutParams.bottomMargin = 0;
        if (state == PullMode.NORMAL) {
            pullHintView.setVisibility(VISIBLE);
            pullHintText.setVisibility(VISIBLE);

            repeatedView.setVisibility(GONE);
            contentText.setVisibility(VISIBLE);
            countText.setVisibility(GONE);
            ruleText.setVisibility(VISIBLE);

        } else if (state == PullMode.REPEATED) {
            pullHintView.setVisibility(GONE);
            pullHintText.setVisibility(GONE);

            repeatedView.setVisibility(VISIBLE);
            contentText.setVisibility(VISIBLE);
            countText.setVisibility(VISIBLE);
            lotteryTimeText.setVisibility(VISIBLE);
            memberHintView.setVisibility(GONE);
            ruleText.setVisibility(GONE);
            // Entering REPEATED always restarts the count at 1.
            setCount(1);
        } else if (state == PullMode.PREPARED) {
            pullHintView.setVisibility(VISIBLE);
            pullHintText.setVisibility(VISIBLE);

            repeatedView.setVisibility(GONE);
            contentText.setVisibility(VISIBLE);
            countText.setVisibility(GONE);
            ruleText.setVisibility(VISIBLE);

        } else if (state == PullMode.END) {
            countText.setVisibility(GONE);
            repeatedView.setVisibility(GONE);
            ruleText.setVisibility(VISIBLE);
            contentText.setVisibility(VISIBLE);

            pullHintView.setVisibility(GONE);
            pullHintText.setVisibility(GONE);
            layoutParams.bottomMargin = ErrorHandler.dpToPx(getContext(), 24);
        }
    }

    private void setRuleText() {
        SpannableString string = new SpannableString("查看活动规则 >");
        string.setSpan(new UnderlineSpan(), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ruleText.setText(string);
    }

    /**
     * 设置倒计时时间
     */
    @Override
    public void setCountDownTime(int days, int hours, int minutes, int seconds) {
        // Updates only in NORMAL and PREPARED; in other modes the digits keep their last values.
        // Shows the two largest units, e.g. 2 days 5 hours as "2 天 5 小时", then hours and minutes,
        // then minutes and seconds.
        if (mode == PullMode.NORMAL || mode == PullMode.PREPARED) {
            if (days > 0) {
                firstUnitValueText.setText(String.valueOf(days));
                firstUnitText.setText("天");
                secondUnitValueText.setText(String.valueOf(hours));
                secondUnitText.setText("小时");
            } else if (hours > 0) {
                firstUnitValueText.setText(String.valueOf(hours));
                firstUnitText.setText("时");
                secondUnitValueText.setText(String.valueOf(minutes));
                secondUnitText.setText("分");
            } else {
                firstUnitValueText.setText(String.valueOf(minutes));
                firstUnitText.setText("分");
                secondUnitValueText.setText(String.valueOf(seconds));
                secondUnitText.setText("秒");
            }
        }
    }

    @Override
    public void setContentText(String content) {
        if (contentText.getVisibility() != VISIBLE) {
            contentText.setVisibility(VISIBLE);
        }
        contentText.setText(content);
    }

    /**
     * 显示会员提示语
     */
    private void showMemberHint() {
        if (lotteryTimeText.getVisibility() != GONE) {
            lotteryTimeText.setVisibility(GONE);
        }

        if (memberHintView.getVisibility() != VISIBLE) {
            memberHintView.setVisibility(VISIBLE);
        }
    }

    /**
     * 显示抽奖的时间
     */
    private void showLotteryTimeView() {
        if (lotteryTimeText.getVisibility() != VISIBLE) {
            lotteryTimeText.setVisibility(VISIBLE);
        }

        if (memberHintView.getVisibility() != GONE) {
            memberHintView.setVisibility(GONE);
        }
    }

    @Override
    public void setLotteryTime(long timeInterval) {
        // The same interval appears twice: inside the lottery_time string and as bare text in the
        // member detail.
        lotteryTimeText.setText(formatLotteryTime(timeInterval));
        lotteryDetailText.setText(formatDuration(timeInterval));
    }

    private String formatLotteryTime(long timeInterval) {
        return getResources().getString(R.string.lottery_time, TimeUtils.formatTime(timeInterval));
    }

    private static String formatDuration(long duration) {
        return TimeUtils.formatTime(duration);
    }

    @Override
    public final int getRefreshHeight() {
        return getResources().getDimensionPixelSize(R.dimen.refresh_height);
    }

    @Override
    public final boolean isTouchOnRule(MotionEvent ev) {
        return isPointInsideView(ruleText, ev.getRawX(), ev.getRawY());
    }

    /**
     * Compares raw screen coordinates with the view's on-screen box, edges included. It checks
     * ruleText's visibility whatever view is passed, so a hidden rule link never counts as
     * touched.
     */
    private boolean isPointInsideView(View v, float x, float y) {
        boolean isInside;
        if (ruleText.getVisibility() == View.VISIBLE) {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            int left = location[0];
            int right = left + v.getWidth();
            int top = location[1];
            int down = top + v.getHeight();
            if (x < left || x > right || y < top || y > down) {
                isInside = false;
            } else {
                isInside = true;
            }
        } else {
            isInside = false;
        }
        return isInside;
    }

    @Override
    public final void onPull(int offset) {
        // In REPEATED mode the content is pushed up only once the pull passes its height minus
        // 20dp. With content 300px and a 60px limit, an offset of -280 gives a 40px bottom margin.
        // Below that point the margin is left as it was.
        if (mode == PullMode.REPEATED) {
            int contentHeight = contentView.getHeight();
            int pullOffsetlimit = getPullOffsetLimit();
            int currentOffset = Math.abs(offset);

            int tempValue = contentHeight - pullOffsetlimit;
            int value = currentOffset - tempValue;
            if (value > 0) {
                MarginLayoutParams params = (MarginLayoutParams) contentView.getLayoutParams();
                params.bottomMargin = value;
                contentView.requestLayout();
            }
        }
    }


    @Override
    public final void onRelease(int offset) {
        // When the header springs back to offset 0, the draw time is shown; at any other offset,
        // the member hint is shown. The margin uses the same threshold as onPull, clamped at 0.
        if (mode == PullMode.REPEATED) {
            if (offset == 0) {  // 回弹到头部
                showLotteryTimeView();
            } else {
                showMemberHint();
            }

            int contentHeight = contentView.getHeight();
            int pullOffsetlimit = getPullOffsetLimit();

            int value;
            int currentOffset = Math.abs(offset);
            value = currentOffset - (contentHeight - pullOffsetlimit);
            if (value < 0) {
                value = 0;
            }
            MarginLayoutParams params = (MarginLayoutParams) contentView.getLayoutParams();
            params.bottomMargin = value;
            contentView.requestLayout();
        }
    }

    private int getPullOffsetLimit() {
        return ErrorHandler.dpToPx(getContext(), 20);
    }

    @Override
    public final void onPullReset() {
        if (mode == PullMode.NORMAL) {
            contentText.setVisibility(VISIBLE);
        } else if (mode == PullMode.REPEATED) {
            // Switches to the member hint only when the draw time is showing, so repeated resets
            // change nothing more.
            if (lotteryTimeText.getVisibility() == VISIBLE) {
                showMemberHint();
            }
        }
    }

    @Override
    public final void onPullFinish() {
        if (mode == PullMode.NORMAL) {
            contentText.setVisibility(VISIBLE);
        } else if (mode == PullMode.REPEATED) {
            showLotteryTimeView();
        }

        // The margin is changed without requestLayout, so it applies on the next layout pass.
        MarginLayoutParams params = (MarginLayoutParams) contentView.getLayoutParams();
        params.bottomMargin = 0;
    }

    @Override
    public final int getHeaderHeight() {
        // Returns 0 until the content has been laid out.
        return contentView.getHeight();
    }

    @Override
    public final int getTotalHeight() {
        return getHeaderHeight();
    }

    @Override
    public void setHeight(int height) {
        // Needs layout params, so the header must already be attached to a parent.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = height;
        requestLayout();
    }

    @Override
    public final View asView() {
        return this;
    }
}
