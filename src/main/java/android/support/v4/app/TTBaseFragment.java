package android.support.v4.app;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.base.util.Log;

/**
 * Lives in android.support.v4.app because the perform* methods it overrides are package-private,
 * and Java lets only same-package classes override them. Each override times one lifecycle step.
 */
public abstract class TTBaseFragment extends Fragment {

    private static final String TAG = "TRACE_INSIGHT_FRAGMENT";
    private static final int PERFORM_CREATE               = 0;
    private static final int PERFORM_RESEUME              = 1;
    private static final int PERFORM_START                = 2;
    private static final int PERFORM_PAUSE                = 3;
    private static final int PERFORM_STOP                 = 4;
    private static final int PERFORM_DESTROY              = 5;
    private static final int PERFORM_CREATE_VIEW          = 6;
    private static final int PERFORM_DESTROY_VIEW         = 7;
    private static final int PERFORM_ACTIVITY_CREATE      = 8;

    /**
     * Gets createMyView's result (null by default) and the view super built; the returned view
     * becomes mView.
     */
    protected View wrapView(View myView, View wrapTargetView) {
        return wrapTargetView;
    }

    /**
     * 创建自己的 View
     */
    protected View createMyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * Called once per timed step after super returns, with a PERFORM_ id and the cost in ms;
     * skipped if super throws.
     */
    protected abstract void onStatis(int eventId, long cost);

    @Override
    void performResume() {
        // elapsedRealtime is monotonic, so the cost is never negative when the wall clock changes.
        long startMs = SystemClock.elapsedRealtime();
        super.performResume();
        long performCost = SystemClock.elapsedRealtime() - startMs;
        onStatis(PERFORM_RESEUME, performCost);
        // %5d pads to five characters, e.g. 12 logs as "   12 ms".
        Log.trace(TAG, " %5d ms %s onResume", performCost, this.getClass().getSimpleName());
    }

    @Override
    void performCreate(Bundle savedInstanceState) {
        long startMs = SystemClock.elapsedRealtime();
        super.performCreate(savedInstanceState);
        long performCost = SystemClock.elapsedRealtime() - startMs;
        onStatis(PERFORM_CREATE, performCost);
        Log.trace(TAG, " %5d ms %s onCreate", performCost, this.getClass().getSimpleName());
    }

    @Override
    void performCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        long startMs = SystemClock.elapsedRealtime();
        // Runs before super, so its time counts toward the onCreateView cost.
        View myView = createMyView(inflater, container, savedInstanceState);
        super.performCreateView(inflater, container, savedInstanceState);
        long performCost = SystemClock.elapsedRealtime() - startMs;
        onStatis(PERFORM_CREATE_VIEW, performCost);
        Log.trace(TAG, " %5d ms %s onCreateView", performCost, this.getClass().getSimpleName());
        // Runs after timing, so wrapView is not in the reported cost. The default returns mView
        // unchanged.
        mView = wrapView(myView, mView);
    }

    @Override
    void performStart() {
        long startMs = SystemClock.elapsedRealtime();
        super.performStart();
        long performCost = SystemClock.elapsedRealtime() - startMs;
        onStatis(PERFORM_START, performCost);
        Log.trace(TAG, " %5d ms %s onStart", performCost, this.getClass().getSimpleName());
    }

    @Override
    void performPause() {
        long startMs = SystemClock.elapsedRealtime();
        super.performPause();
        long performCost = SystemClock.elapsedRealtime() - startMs;
        onStatis(PERFORM_PAUSE, performCost);
        Log.trace(TAG, " %5d ms %s onPause", performCost, this.getClass().getSimpleName());
    }

    @Override
    void performStop() {
        long startMs = SystemClock.elapsedRealtime();
        super.performStop();
        long performCost = SystemClock.elapsedRealtime() - startMs;
        onStatis(PERFORM_STOP, performCost);
        Log.trace(TAG, " %5d ms %s onStop", performCost, this.getClass().getSimpleName());
    }

    @Override
    void performDestroy() {
        long startMs = SystemClock.elapsedRealtime();
        super.performDestroy();
        long performCost = SystemClock.elapsedRealtime() - startMs;
        onStatis(PERFORM_DESTROY, performCost);
        Log.trace(TAG, " %5d ms %s onDestroy", performCost, this.getClass().getSimpleName());
    }

    @Override
    void performDestroyView() {
        long startMs = SystemClock.elapsedRealtime();
        super.performDestroyView();
        long performCost = SystemClock.elapsedRealtime() - startMs;
        onStatis(PERFORM_DESTROY_VIEW, performCost);
        Log.trace(TAG, " %5d ms %s onDestroyView", performCost, this.getClass().getSimpleName());
    }

    @Override
    void performActivityCreated(Bundle savedInstanceState) {
        long startMs = SystemClock.elapsedRealtime();
        super.performActivityCreated(savedInstanceState);
        long performCost = SystemClock.elapsedRealtime() - startMs;
        onStatis(PERFORM_ACTIVITY_CREATE, performCost);
        Log.trace(TAG, " %5d ms %s onActivityCreated", performCost, this.getClass().getSimpleName());
    }

}
