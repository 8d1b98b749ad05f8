package unnamed

import android.content.Context
import android.media.AudioManager

/** The volume of the voice (call) stream. */
class VoiceManager {

    private val audioManager: AudioManager
        get() = ManagerProxy.getApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager

    val voiceVolume: Int
        get() = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL)

    val voiceMaxVolume: Int
        get() = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)

    fun setStreamTypeVoiceVolume(volume: Int, showUi: Boolean, playSound: Boolean) {
        var flags = 0
        if (showUi) flags = flags or AudioManager.FLAG_SHOW_UI
        if (playSound) flags = flags or AudioManager.FLAG_PLAY_SOUND
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, volume, flags)
    }
}
