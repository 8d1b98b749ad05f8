package unnamed

import android.arch.lifecycle.MutableLiveData

/** A state of the app that every screen observes. */
object ObservableStateHub {

    private val state = MutableLiveData<Int>()

    @JvmStatic
    fun getState(): MutableLiveData<Int> = state
}
