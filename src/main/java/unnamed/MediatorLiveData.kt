package unnamed

/** android.arch's MediatorLiveData, under the name part of the code uses. */
typealias MediatorLiveData<T> = android.arch.lifecycle.MediatorLiveData<T>
