/* Stand-in for android.arch.lifecycle.AndroidViewModel (viewmodel 1.1.x is not served): a ViewModel that holds the Application. */
package android.arch.lifecycle;

import android.app.Application;

public class AndroidViewModel extends ViewModel {

    private final Application mApplication;

    public AndroidViewModel(Application application) {
        mApplication = application;
    }

    @SuppressWarnings("unchecked")
    public <T extends Application> T getApplication() {
        return (T) mApplication;
    }
}
