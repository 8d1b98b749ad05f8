package com.rennonix.ga.client.widget.base;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A TextView whose measured height is computed from its own line count at a width given by
 * setParentWidth, not from the measure spec.
 */
public class SubCommentTextView extends TextView {
    float parentWidth ;
    private Context context;

    public SubCommentTextView(Context context) {
        super(context);
        this.context = context;
    }

    public SubCommentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SubCommentTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setParentWidth(float width){
        this.parentWidth = width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the height from super until a layout exists.
        if (getLayout() == null){
            return;
        }
        int height = (int) Math.ceil(measureTextHeight(getText().toString())) + getCompoundPaddingTop()
                + getCompoundPaddingBottom();
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    private float measureTextHeight(String text) {
        // The parent must be a LinearLayout or this cast throws. parentWidth must be set before
        // measuring.
        float leftPadding = ((LinearLayout)getParent()).getPaddingLeft() + getPaddingLeft();
        float rightPadding = ((LinearLayout)getParent()).getPaddingRight() + getPaddingRight();
        int lines = new StaticLayout(text, getPaint(), (int) (parentWidth - leftPadding -rightPadding),
                Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false).getLineCount();
        // Line spacing is ignored. With ascent -20 and descent 5, three lines give 25 * 3 = 75.
        return (getPaint().getFontMetrics().descent - getPaint().getFontMetrics().ascent) * lines;
    }
}
