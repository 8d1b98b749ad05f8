/* Stand-in for android.arch.lifecycle.ViewModel (viewmodel 1.1.x is not served). */
package android.arch.lifecycle;

public abstract class ViewModel {

    /** Called when the owner's ViewModelStore is cleared. */
    protected void onCleared() {
    }
}
