package unnamed

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.Observer

/** The check-in went through once my days in a row count it. */
class CheckInMatchObserver(private val result: MediatorLiveData<Boolean>) : Observer<Int> {
    override fun onChanged(days: Int?) {
        result.value = (days ?: 0) > 0
    }
}
