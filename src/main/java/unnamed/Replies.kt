package unnamed

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

/** A server reply: delivered on the main thread, as a network reply would be. */
internal fun <T> reply(value: T): LiveData<T> = MutableLiveData<T>().apply { postValue(value) }
