package unnamed

import android.arch.lifecycle.MutableLiveData

/** The voice bar every screen shows while the user is in a voice channel. */
object VoiceBarState {

    private val voiceBar = MutableLiveData<Boolean>()
    private val channelQuit = MutableLiveData<Boolean>()
    private val channelActivity = MutableLiveData<Boolean>()

    /** true: the user is in a channel, show the bar. */
    @JvmStatic
    fun getVoiceBar(): MutableLiveData<Boolean> = voiceBar

    /** true: the user left the channel. */
    @JvmStatic
    fun getChannelQuit(): MutableLiveData<Boolean> = channelQuit

    /** true: the channel's own screen is in front, where the bar is not needed. */
    @JvmStatic
    fun getChannelActivity(): MutableLiveData<Boolean> = channelActivity
}
