package unnamed

import android.content.Context
import android.media.AudioManager
import android.media.SoundPool

/** Plays the trivia room's short sounds. */
class VoiceHandler {

    @Suppress("DEPRECATION")
    private val sounds = SoundPool(2, AudioManager.STREAM_MUSIC, 0).apply {
        setOnLoadCompleteListener { pool, soundId, status -> if (status == 0) pool.play(soundId, 1f, 1f, 1, 0, 1f) }
    }

    fun release() = sounds.release()

    companion object {
        /** Plays the raw sound [rawId]. */
        @JvmStatic
        fun play(handler: VoiceHandler, context: Context, rawId: Int) {
            handler.sounds.load(context, rawId, 1)
        }
    }
}
