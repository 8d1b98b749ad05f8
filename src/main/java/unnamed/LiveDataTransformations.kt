package unnamed

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.os.Looper

object LiveDataTransformations {

    @JvmStatic
    fun <X, Y> map(source: LiveData<X>, mapper: (X) -> Y): LiveData<Y> {
        val result = MediatorLiveData<Y>()
        result.addSource(source) { result.value = mapper(it as X) }
        return result
    }

    @JvmStatic
    fun <X, Y> switchMap(source: LiveData<X>, mapper: (X) -> LiveData<Y>): LiveData<Y> {
        val result = MediatorLiveData<Y>()
        var current: LiveData<Y>? = null
        result.addSource(source) {
            current?.let { old -> result.removeSource(old) }
            current = mapper(it as X).also { next -> result.addSource(next) { value -> result.value = value } }
        }
        return result
    }

    /** Hands each value of [source] to [consumer], for as long as the program runs. */
    @JvmStatic
    fun <T> observe(source: LiveData<T>, consumer: (T?) -> Unit) = source.observeForever { consumer(it) }

    /** The data of each successful reply of [source], through [mapper]. */
    @JvmStatic
    fun <X, Y> mapData(source: LiveData<Resource<X>>, mapper: (X) -> Y): LiveData<Y> {
        val result = MediatorLiveData<Y>()
        result.addSource(source) { reply -> reply?.data?.takeIf { reply.isSuccess }?.let { result.value = mapper(it) } }
        return result
    }

    /** Sets the value now on the main thread, or posts it from another. */
    @JvmStatic
    fun <T> setValue(liveData: MutableLiveData<T>, value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) liveData.value = value else liveData.postValue(value)
    }

    /** Sets the value, as [setValue] does. */
    @JvmStatic
    fun <T> updateValue(liveData: MutableLiveData<T>, value: T) = setValue(liveData, value)

    /** Hands the first value of [source] to [consumer], then stops observing it. */
    @JvmStatic
    fun <T> observeOnce(source: LiveData<T>, consumer: (T?) -> Unit) {
        source.observeForever(object : Observer<T> {
            override fun onChanged(value: T?) {
                source.removeObserver(this)
                consumer(value)
            }
        })
    }

    /** Hands the first failed reply of [source] to [handler]. */
    @JvmStatic
    fun <T> handleError(source: LiveData<Resource<T>>, handler: (Resource<T>) -> Unit) {
        source.observeForever(object : Observer<Resource<T>> {
            override fun onChanged(resource: Resource<T>?) {
                if (resource == null || resource.status == Resource.LOADING) return
                source.removeObserver(this)
                if (resource.status == Resource.ERROR) handler(resource)
            }
        })
    }

    /** Posts the value to the main thread. */
    @JvmStatic
    fun <T> postValue(liveData: MutableLiveData<T>, value: T) = liveData.postValue(value)
}
