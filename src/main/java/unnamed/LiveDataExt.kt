package unnamed

import android.arch.lifecycle.MutableLiveData

/** Sets the value only when it differs from the current one, so observers hear of changes only. */
fun <T> MutableLiveData<T>.changeValue(value: T?) {
    if (this.value != value) {
        this.value = value
    }
}
