package unnamed

import android.arch.lifecycle.MutableLiveData

/** The quick match as every screen sees it: its state, its result and the count-down to entering the channel. */
object QuickMatchState {

    const val TIMEOUT = 2
    const val FAILED = 3

    private val state = MutableLiveData<Int>()
    private val result = MutableLiveData<List<QuickMatchResult>>()
    private val event = MutableLiveData<Int>()

    @JvmStatic
    fun getStateLiveData(): MutableLiveData<Int> = state

    @JvmStatic
    fun state(): MutableLiveData<Int> = state

    @JvmStatic
    fun getResultLiveData(): MutableLiveData<List<QuickMatchResult>> = result

    /** Seconds left before entering the matched channel. */
    @JvmStatic
    fun getEventLiveData(): MutableLiveData<Int> = event
}
