package unnamed

import android.content.Context
import android.media.AudioManager
import android.media.SoundPool

/** Plays a screen's background music from a raw resource, [loop] as SoundPool counts it (-1 = for ever). */
open class BgMusicPlayer {

    private var pool: SoundPool? = null

    fun play(context: Context, rawId: Int, loop: Int) {
        stop()
        @Suppress("DEPRECATION")
        pool = SoundPool(1, AudioManager.STREAM_MUSIC, 0).apply {
            setOnLoadCompleteListener { pool, soundId, status -> if (status == 0) pool.play(soundId, 1f, 1f, 1, loop, 1f) }
            load(context, rawId, 1)
        }
    }

    fun stop() {
        pool?.release()
        pool = null
    }
}
