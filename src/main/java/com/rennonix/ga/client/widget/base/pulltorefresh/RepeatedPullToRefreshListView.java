package com.rennonix.ga.client.widget.base.pulltorefresh;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.rennonix.ga.base.util.ListUtils;
import com.rennonix.ga.base.util.Log;

import java.util.List;
import java.util.Random;

import unnamed.DisabledHeaderLayout;
import unnamed.InitialLayoutRunnable;
import unnamed.PullMode;
import unnamed.PullState;
import unnamed.RefreshHeader;
import unnamed.RefreshListener;
import unnamed.ResetScrollCallback;
import unnamed.ScrollEndCallback;
import unnamed.SmoothScrollRunnable;
import unnamed.ViewUtils;

public class RepeatedPullToRefreshListView extends LinearLayout implements AbsListView.OnScrollListener {

    // ===========================================================
    // Constants
    // ===========================================================

    static final String logTag = RepeatedPullToRefreshListView.class.getSimpleName();

    /**
     * Finger travel is divided by this to get the header offset.
     */
    static final float FRICTION = 2.0f;

    private static final String STATE_STATE = "ptr_state";
    private static final String STATE_MODE = "ptr_mode";
    private static final String STATE_SUPER = "ptr_super";

    // ===========================================================
    // Fields
    // ===========================================================
    protected ListView listView;

    private FrameLayout listContainer;

    private IndicatorLayout indicatorLayout;

    private RefreshHeader headerLayout;

    private AbsListView.OnScrollListener scrollListener;

    private Interpolator interpolator;

    private SmoothScrollRunnable scrollAnimation;

    private int touchSlop;

    private float lastTouchY;
    private float touchDownY;
    private float lastTouchX;

    private boolean isBeingDragged = false;

    private boolean headerConsumedTouch = false;

    private PullState state = PullState.RESET;

    private PullMode mode = PullMode.DISABLE;

    /**
     * The repeat count starts at 1 and returns to 1 on every reset.
     */
    private int count = 1;

    private List<String> displayList;

    private long lastRefreshTime;

    private int scrollYOnDrag = 0;

    private RefreshListener refreshListener;

    // Accessors for the helper classes that live outside this package
    public static RefreshHeader getHeaderLayout(RepeatedPullToRefreshListView view) {
        return view.headerLayout;
    }

    public static Interpolator getInterpolator(RepeatedPullToRefreshListView view) {
        return view.interpolator;
    }

    public RepeatedPullToRefreshListView(Context context) {
        super(context);
        init(context, null);
    }

    public RepeatedPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);

        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();

        listView = createListView(context, attrs);

        wrapListView(context, listView);
        listView.setOnScrollListener(this);

        // This runs after wrapListView so a header added later sits above the container. Mode is
        // still DISABLE here, so no header view is added yet.
        ensureHeaderForMode(mode);
    }

    /**
     * DISABLE uses a header object that is never added as a view. Other modes create one
     * HeaderLayout, added at index 0 above the list container. Switching back to DISABLE keeps an
     * existing HeaderLayout.
     */
    private void ensureHeaderForMode(PullMode mode) {
        if (mode == PullMode.DISABLE) {
            if (headerLayout == null) {
                headerLayout = new DisabledHeaderLayout();
            }
            return;
        }

        if (!(headerLayout instanceof HeaderLayout)) {
            headerLayout = new HeaderLayout(this.getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            addHeaderView(headerLayout.getView(), lp);
        }
    }

    public void setMode(PullMode mode) {
        Log.i(logTag, "set mode as " + mode);
        this.mode = mode;

        ensureHeaderForMode(mode);
        headerLayout.setMode(mode);

        if (mode == PullMode.DISABLE) {
            if (indicatorLayout != null) {
                indicatorLayout.setVisibility(GONE);
            }
        } else {
            if (mode == PullMode.REPEATED) {
                setContent(getResources().getString(2131691847));
            } else if (mode == PullMode.NORMAL) {
                setContent("\n\u4e0b\u62c9\u5e2e\u52a9\u516c\u4f1a\u6512buff\uff0c\u6bcf\u4eba\u53ea\u80fd\u6512\u4e00\u6b21");
            } else if (mode == PullMode.END) {
                setContent("\u6625\u8282\u62a2\u7ea2\u5305\u6d3b\u52a8\u5df2\u7ed3\u675f\uff0c\u611f\u8c22\u4f60\u7684\u53c2\u4e0e\n\u660e\u5e74\u518d\u89c1");
            }
            // The indicator is created only the first time a pulling mode is set.
            ensureIndicator();
            indicatorLayout.setVisibility(VISIBLE);
        }

        // A mode change always drops any refresh in progress and recomputes the header size and
        // padding.
        resetState();
        updatePadding();
    }

    public void setDisplayList(List<String> list) {
        this.displayList = list;
    }

    /**
     * headerLayout is set in init, so this is valid right after construction.
     */
    public void setCount(int count) {
        this.count = count;
        headerLayout.setCount(this.count);
    }

    private boolean isRepeatedMode() {
        return mode == PullMode.REPEATED;
    }

    private boolean isDisabled() {
        return mode == PullMode.DISABLE;
    }

    /**
     * Children added to this layout go into the list view. Internal views must therefore go
     * through addHeaderView and addBottomView, which call super.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        getListView().addView(child, index, params);
    }

    private ListView getListView() {
        return listView;
    }

    public void setOnIndicatorListener(View.OnClickListener listener) {
        if (indicatorLayout != null) {
            indicatorLayout.setOnClickListener(listener);
        }
    }

    private boolean isRefreshingOrRepeating() {
        return state == PullState.REFRESHING || state == PullState.REPEATED;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (isDisabled()) {
            return false;
        }

        final int action = event.getAction();

        // UP and CANCEL end any drag and header claim, and are never intercepted, so the list
        // still gets its release.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            headerConsumedTouch = false;
            return false;
        }

        // Once a drag has started, every later event except a new DOWN is intercepted.
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }

        switch (action) {
        case MotionEvent.ACTION_MOVE: {
            // The header claimed this gesture on DOWN, so a move never starts a new drag.
            if (headerConsumedTouch) {
                return isBeingDragged;
            }

            // While refreshing or repeating, REPEATED mode lets a new pull take over. It stops the
            // running animation and continues from the current scroll. Other modes intercept every
            // move so the list cannot scroll underneath.
            if (isRefreshingOrRepeating()) {
                if (isRepeatedMode()) {
                    cancelScrollAnimation();
                    scrollYOnDrag = getScrollY();
                    lastTouchY = event.getY();
                    lastTouchX = event.getX();
                    isBeingDragged = true;
                    return isBeingDragged;
                }
                return true;
            }

            if (canStartDrag()) {
                final float eventY = event.getY();
                final float eventX = event.getX();
                final float yDiff = eventY - lastTouchY;
                final float xDiff = eventX - lastTouchX;
                final float oriDiff = Math.abs(yDiff);

                // A drag starts only past the touch slop, only when mostly vertical, only downward
                // and only with the list at its top.
                if (oriDiff > touchSlop && oriDiff > Math.abs(xDiff)) {
                    if (yDiff >= 1f && isAtTop()) {
                        lastTouchY = eventY;
                        lastTouchX = eventX;
                        isBeingDragged = true;
                    }
                }
            }
            break;
        }

        case MotionEvent.ACTION_DOWN: {
            if (canStartDrag()) {
                touchDownY = lastTouchY = event.getY();
                lastTouchX = event.getX();
                isBeingDragged = false;

                if (headerLayout.isTouchConsumed(event)) {
                    headerConsumedTouch = true;
                }
            }
            break;
        }
        }

        return isBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (isDisabled()) {
            return false;
        }

        // In NORMAL mode all touches are swallowed until the refresh ends.
        if (isRefreshingOrRepeating() && mode == PullMode.NORMAL) {
            return true;
        }

        // DOWN events that start on a screen edge are not handled.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }

        switch (event.getAction()) {
        case MotionEvent.ACTION_MOVE: {
            if (isBeingDragged) {
                lastTouchY = event.getY();
                lastTouchX = event.getX();

                updateHeaderOffset();
                return true;
            }
            break;
        }

        case MotionEvent.ACTION_DOWN: {
            if (canStartDrag()) {
                touchDownY = lastTouchY = event.getY();
                lastTouchX = event.getX();
                return true;
            }
            break;
        }

        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP: {
            if (isBeingDragged) {
                isBeingDragged = false;

                // On release, a pull past the threshold starts a refresh or repeat. A pull during
                // a refresh scrolls back to the open position's start, and anything else returns
                // to RESET.
                if (state == PullState.RELEASE_TO_REFRESH) {
                    transitionTo(PullState.REFRESHING);
                    return true;
                } else if (mode == PullMode.REPEATED && state == PullState.RELEASE_TO_REPEATED) {
                    transitionTo(PullState.REPEATED);
                    return true;
                }

                // If we're already refreshing, just scroll back to the top
                if (isRefreshingOrRepeating()) {
                    onDragReleased();
                    return true;
                }

                transitionTo(PullState.RESET);
                return true;
            }
            break;
        }
        }

        return false;
    }

    private void updateHeaderOffset() {
        // Pulling down makes touchDownY - lastTouchY negative, so the header offset is half the
        // finger travel. For example, 300px down gives -150. Upward travel is clamped to 0, and
        // scrollYOnDrag lets a drag started with the header already open continue from that
        // offset.
        final int topPadding = Math.round(Math.min(touchDownY - lastTouchY, 0) / FRICTION);
        final int refreshOffset = getRefreshThreshold();
        final int scroll = topPadding + scrollYOnDrag;

        setHeaderScroll(scroll);
        if (scroll == 0) {
            return;
        }

        if (isRefreshingOrRepeating() || state == PullState.RELEASE_TO_REPEATED) {
            if (mode == PullMode.REPEATED) {
                headerLayout.onOffset(scroll);
                int repeatOffset = refreshOffset / 6;
                // Checking for RELEASE_TO_REPEATED first means incrementRepeatCount runs once per
                // drag, not on every move. The trigger distance is a sixth of the refresh
                // threshold: a threshold of 300 fires past 50px either way.
                if (state != PullState.RELEASE_TO_REPEATED && repeatOffset < Math.abs(scroll)) {
                    transitionTo(PullState.RELEASE_TO_REPEATED);
                }
            }
            return;
        }

        headerLayout.onOffset(scroll);
        if (state != PullState.PULL_TO_REFRESH && refreshOffset >= Math.abs(scroll)) {
            transitionTo(PullState.PULL_TO_REFRESH);
        } else if (state == PullState.PULL_TO_REFRESH && refreshOffset < Math.abs(scroll)) {
            transitionTo(PullState.RELEASE_TO_REFRESH);
        }
    }

    private boolean isAtTop() {
        return isFirstItemAtTop();
    }

    private boolean isFirstItemAtTop() {
        boolean result = true;
        Adapter adapter = listView.getAdapter();
        if (adapter != null && !adapter.isEmpty()) {
            result = false;
            // An empty list, or one with no adapter, counts as at the top. Otherwise the first or
            // second position must be first visible and its top must not lie above the list's top.
            if (listView.getFirstVisiblePosition() <= 1) {
                View firstVisibleChild = listView.getChildAt(0);
                if (firstVisibleChild != null) {
                    result = firstVisibleChild.getTop() >= listView.getTop();
                }
            }
        }

        return result;
    }

    private void resetState() {
        transitionTo(PullState.RESET);
    }

    @Override
    public void setLongClickable(boolean longClickable) {
        getListView().setLongClickable(longClickable);
    }

    public final void setRefreshing(boolean doScroll) {
        // Has no effect while a refresh or repeat is already running.
        if (isRefreshingOrRepeating()) {
            return;
        }

        transitionTo(PullState.REFRESHING);
    }

    /**
     * The state is set before the entry handler runs, so handlers and anything they call see the
     * new state. RELEASE_TO_REFRESH has no entry action.
     */
    private void transitionTo(PullState newState) {
        state = newState;
        switch (state) {
        case RESET:
            onResetEntered();
            break;

        case PULL_TO_REFRESH:
            onPullToRefreshEntered();
            break;

        case RELEASE_TO_REFRESH:
            break;

        case REFRESHING:
            onRefreshingEntered();
            break;

        case PULL_TO_REPEATED:
            onPullToRepeatedEntered();
            break;
        case RELEASE_TO_REPEATED:
            onReleaseToRepeatedEntered();
            break;
        case REPEATED:
            onRepeatedEntered();
            break;
        }
    }

    private void onPullToRefreshEntered() {
        headerLayout.prepare();

        // In PREPARED mode each pull shows a random entry from displayList. Empty entries leave
        // the current text in place.
        if (mode == PullMode.PREPARED && !ListUtils.isEmpty(displayList)) {
            int size = displayList.size();
            int i = new Random().nextInt(size);
            String content = displayList.get(i);
            if (!TextUtils.isEmpty(content)) {
                setContent(content);
            }
        }
    }

    /**
     * Entering RESET clears the drag, sets the count back to 1 and animates the scroll back to 0.
     */
    private void onResetEntered() {
        isBeingDragged = false;
        scrollYOnDrag = 0;
        setCount(1);
        updateIndicatorVisibility();

        resetScroll(new ResetScrollCallback(this));
    }

    private void onRefreshingEntered() {
        lastRefreshTime = System.currentTimeMillis();
        warnIfNoRefreshListener();
        // Opens the header fully after a 10 ms delay, over 200 ms.
        smoothScrollTo(-getHeaderHeight(), 200, 10, null);
    }

    private void onPullToRepeatedEntered() {
        headerLayout.prepare();
    }

    private void onReleaseToRepeatedEntered() {
        incrementRepeatCount();
    }

    private void incrementRepeatCount() {
        long elapsed = System.currentTimeMillis() - lastRefreshTime;

        // A pull within 1500 ms of the last refresh or repeat adds to the count, for example 3 to
        // 4. A slower one starts again from 1.
        if (elapsed <= 1500) {
            count += 1;
            headerLayout.setCount(count);
        } else {
            setCount(1);
        }
    }

    private void onRepeatedEntered() {
        scrollYOnDrag = 0;
        lastRefreshTime = System.currentTimeMillis();
        warnIfNoRefreshListener();
        // The list jumps to its first item before the header closes over 500 ms.
        listView.setSelection(0);
        smoothScrollTo(0, 500, 0, null);
    }

    public void setContent(String content) {
        headerLayout.setContentText(content);
    }

    public void setCountDownTime(int days, int hours, int minutes, int seconds) {
        headerLayout.setCountDownTime(days, hours, minutes, seconds);
    }

    public void setLotteryTime(long time) {
        headerLayout.setLotteryTime(time);
    }

    private void addHeaderView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, 0, params);
    }

    private void addBottomView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, -1, params);
    }

    private int getRefreshThreshold() {
        return headerLayout.getThreshold();
    }

    private int getHeaderHeight() {
        return headerLayout.getHeaderHeight();
    }

    @Override
    protected final void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable(STATE_SUPER));

            // setMode resets the state, so only REFRESHING is re-entered. Every other saved state
            // comes back as RESET, and missing keys read as 0.
            setMode(PullMode.fromValue(bundle.getInt(STATE_MODE, 0)));

            PullState restoredState = PullState.fromValue(bundle.getInt(STATE_STATE, 0));
            if (restoredState == PullState.REFRESHING) {
                transitionTo(restoredState);
            }
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected final Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putInt(STATE_STATE, state.getValue());
        bundle.putInt(STATE_MODE, mode.getValue());
        bundle.putParcelable(STATE_SUPER, super.onSaveInstanceState());
        return bundle;
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        updatePadding();

        setListContainerHeight(h);

        // Posted so it runs after the layout pass that follows the size change.
        post(new InitialLayoutRunnable(this));
    }

    private void updatePadding() {
        // The header is 1.2 times the maximum scroll, which is half the view height. With a height
        // of 1000, the maximum is 500, the header 600, and a top padding of -600 keeps it fully
        // above the visible area.
        int scroll = (int) (getMaxScrollDistance() * 1.2f);
        headerLayout.setHeight(scroll);

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        int paddingTop = -scroll;
        if (mode == PullMode.DISABLE) {
            paddingTop = getPaddingTop();
        }

        // In REPEATED mode the header's bottom strip stays visible because the padding is raised
        // by its height. The list gets the same bottom margin so its end is not pushed off screen.
        if (mode == PullMode.REPEATED) {
            int bottomHeight = headerLayout.getBottomHeight();
            paddingTop += bottomHeight;
            ((MarginLayoutParams) listView.getLayoutParams()).bottomMargin = bottomHeight;
        } else {
            ((MarginLayoutParams) listView.getLayoutParams()).bottomMargin = 0;
        }

        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    private void setListContainerHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listContainer.getLayoutParams();
        // Layout is requested only when the height actually changes.
        if (params.height != height) {
            params.height = height;
            listContainer.requestLayout();
        }
    }

    public final void setHeaderScroll(int value) {
        final int maxScroll = getMaxScrollDistance();
        // Scrolling is clamped to plus or minus the maximum distance. The container gets a
        // hardware layer only while it is offset.
        int y = Math.min(maxScroll, Math.max(-maxScroll, value));
        int layerType = y != 0 ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE;
        ViewUtils.setLayerType(listContainer, layerType);

        scrollTo(0, y);
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int state) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, state);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Each scroll re-checks the top, so the indicator shows only while the list is at its top.
        updateIndicatorVisibility();
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * The list always reports to this view, which forwards to the listener stored here.
     */
    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.scrollListener = listener;
    }

    private void wrapListView(Context context, ListView list) {
        listContainer = new FrameLayout(context);
        listContainer.addView(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addBottomView(listContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    private void ensureIndicator() {
        if (indicatorLayout == null) {
            indicatorLayout = new IndicatorLayout(getContext());

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = getResources().getDimensionPixelSize(2131165874);
            params.gravity = Gravity.TOP | Gravity.RIGHT;

            listContainer.addView(indicatorLayout, params);
        }
    }

    private void updateIndicatorVisibility() {
        if (indicatorLayout == null) {
            return;
        }

        if (mode == PullMode.DISABLE) {
            indicatorLayout.setVisibility(GONE);
        } else {
            if (isAtTop()) {
                if (!indicatorLayout.isShowing()) {
                    IndicatorLayout indicator = indicatorLayout;
                    if (!((Object) indicator instanceof Dialog)) {
                        indicator.show();
                    } else {
                        VdsAgent.showDialog((Dialog) (Object) indicator);
                    }
                }
            } else {
                if (indicatorLayout.isShowing()) {
                    indicatorLayout.hide();
                }
            }
        }
    }

    public void setOnRefreshListener(RefreshListener refreshListener) {
        Log.i(logTag, "setOnRefreshListener " + refreshListener);
        this.refreshListener = refreshListener;
    }

    private void warnIfNoRefreshListener() {
        if (refreshListener == null) {
            Log.i(logTag, "onRefreshListener is null");
        }
    }

    private ListView createListView(Context context, AttributeSet attrs) {
        ListView lv = new InternalListView(context, attrs);
        // The list gets the standard list id.
        lv.setId(android.R.id.list);
        return lv;
    }

    private boolean canStartDrag() {
        return isAtTop();
    }

    private int getMaxScrollDistance() {
        return Math.round(getHeight() / 2f);
    }

    // ===========================================================
    // Animations
    // ===========================================================
    private void onDragReleased() {
        smoothScrollToTop();
    }

    private void resetScroll(ScrollEndCallback callback) {
        smoothScrollTo(0, 200, 0, callback);
    }

    private void smoothScrollToTop() {
        smoothScrollTo(0, 200, 0, null);
    }

    /**
     * Any running animation is cancelled first. When the scroll is already at y, nothing is posted
     * and the callback is not called.
     */
    private void smoothScrollTo(int y, long duration, long delayMillis, ScrollEndCallback callback) {
        cancelScrollAnimation();
        final int oldY = getScrollY();
        if (oldY != y) {
            // The interpolator is created once and read by the scroll runnable through
            // getInterpolator.
            if (interpolator == null) {
                interpolator = new DecelerateInterpolator();
            }
            scrollAnimation = new SmoothScrollRunnable(this, oldY, y, duration, callback);

            if (delayMillis > 0) {
                this.postDelayed(scrollAnimation, delayMillis);
            } else {
                post(scrollAnimation);
            }
        }
    }

    private void cancelScrollAnimation() {
        if (scrollAnimation != null) {
            // Cancel any Smooth Scroll Runnable which has been posted
            scrollAnimation.stop();
        }
    }

    // ===========================================================
    // EmptyView
    // ===========================================================

    public final void setEmptyView(View newEmptyView) {
        if (newEmptyView != null) {
            newEmptyView.setClickable(true);

            ViewParent newEmptyViewParent = newEmptyView.getParent();
            // A view may have only one parent. Adding it to the container while still attached
            // elsewhere would throw.
            if (null != newEmptyViewParent && newEmptyViewParent instanceof ViewGroup) {
                ((ViewGroup) newEmptyViewParent).removeView(newEmptyView);
            }

            FrameLayout.LayoutParams lp = toFrameLayoutParams(newEmptyView.getLayoutParams());

            if (lp != null) {
                listContainer.addView(newEmptyView, lp);
            } else {
                listContainer.addView(newEmptyView);
            }
        }
        ((InternalListView) listView).setEmptyViewInternal(newEmptyView);
    }

    /**
     * Returns null when there are no params, so the container's defaults apply. Gravity is carried
     * over from LinearLayout params, and any other type is centred.
     */
    private static FrameLayout.LayoutParams toFrameLayoutParams(ViewGroup.LayoutParams layoutParams) {
        if (layoutParams == null) {
            return null;
        }

        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(layoutParams);
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            frameLayoutParams.gravity = ((LinearLayout.LayoutParams) layoutParams).gravity;
        } else {
            frameLayoutParams.gravity = Gravity.CENTER;
        }

        return frameLayoutParams;
    }

    public class InternalListView extends ListView {

        public InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // An IndexOutOfBoundsException while drawing or dispatching is logged instead of
            // thrown. A touch that fails this way reports not handled.
            try {
                super.dispatchDraw(canvas);
            } catch (IndexOutOfBoundsException e) {
                Log.i(logTag, "e = ", e);
            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            boolean dispatched = false;
            try {
                dispatched = super.dispatchTouchEvent(ev);
            } catch (IndexOutOfBoundsException e) {
                Log.i(logTag, "e = ", e);
            }
            return dispatched;
        }

        @Override
        public void setAdapter(ListAdapter adapter) {
            super.setAdapter(adapter);
        }

        /**
         * Routed through the outer view so the empty view is placed in the list container before
         * the ListView is given it.
         */
        @Override
        public void setEmptyView(View emptyView) {
            RepeatedPullToRefreshListView.this.setEmptyView(emptyView);
        }

        void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }
    }
}
