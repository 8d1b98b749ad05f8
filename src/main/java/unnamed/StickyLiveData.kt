package unnamed

/** A LiveData that starts with a value and gives its last value to each new observer. */
typealias StickyLiveData<T> = DefaultMutableLiveData<T>
