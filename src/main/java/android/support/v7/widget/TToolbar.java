package android.support.v7.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.rennonix.ga.base.util.ScreenUtils;

public class TToolbar extends Toolbar {

    public TToolbar(Context context) {
        this(context, null);
    }

    public TToolbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Children added without their own LayoutParams get a fixed 48 dp width and height, converted
     * by ScreenUtils.dpToPx; the int cast drops any fraction.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams((int)ScreenUtils.dpToPx(getContext(), 48.0F), (int)ScreenUtils.dpToPx(getContext(), 48.0F));
    }
}
