package unnamed

import android.arch.lifecycle.MutableLiveData

/** A boolean state of the app that every screen observes. */
object BooleanLiveDataProvider {

    private val liveData = MutableLiveData<Boolean>()

    @JvmStatic
    fun getLiveData(): MutableLiveData<Boolean> = liveData
}
