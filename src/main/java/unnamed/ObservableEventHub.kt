package unnamed

import android.arch.lifecycle.MutableLiveData

/** Events for whichever screen is in front, e.g. EVENT_REAL_NAME: the user's real name is to be checked. */
object ObservableEventHub {

    const val EVENT_REAL_NAME = 1

    private val event = MutableLiveData<Int>()

    @JvmStatic
    fun getEvent(): MutableLiveData<Int> = event
}
