package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Declared in ViewPager's own package, so its package-private members are reachable here.
 */
public class TTViewPager extends ViewPager {
    protected static final String myTag = "TTViewPager";

    public TTViewPager(Context context) {
        super(context);
    }

    public TTViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
