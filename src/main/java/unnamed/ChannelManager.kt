package unnamed

import android.content.Context
import android.media.AudioManager

/** The voice channel the user is in. */
class ChannelManager {

    var currentChannelId = 0

    /** The finished live room of which the user was the creator, until its dialog was shown. */
    var liveRoomFinishInfo: Any? = null

    var liveRoomFinishDialogShow = false

    val isInChannel: Boolean
        get() = currentChannelId != 0

    /** Turns the channel's sound (played as music) up or down by one step. */
    fun setStreamVolume(increase: Boolean) {
        val audioManager = ManagerProxy.getApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + if (increase) 1 else -1
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                volume.coerceIn(0, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)), AudioManager.FLAG_SHOW_UI)
    }
}
