package unnamed;

import android.content.Context;

/** A screen that requests are made for: it shows their progress and toasts. */
public interface EventSource {

    Context getContext();

    Object getSource();

    Object getOwner();

    int getType();

    void showRequestProgress(int id, String msg, Object... objects);

    void showRequestProgress(String msg);

    void dismissRequestProgress();

    void dismissRequestProgress(int id);

    void toast(String msg);

    void toast(int resId);
}
