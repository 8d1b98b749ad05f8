package unnamed

import android.arch.lifecycle.MutableLiveData

/** A MutableLiveData that starts with a value. */
class DefaultMutableLiveData<T>(initial: T) : MutableLiveData<T>() {
    init {
        value = initial
    }
}
