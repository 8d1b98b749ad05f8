/* Stand-in for android.arch.lifecycle.Observer (livedata-core 1.1.x is not served). */
package android.arch.lifecycle;

import android.support.annotation.Nullable;

public interface Observer<T> {
    void onChanged(@Nullable T t);
}
