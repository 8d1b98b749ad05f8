package unnamed

/** The background-music player under the name the personality test gives it: [show] plays, [stop] ends. */
class Toaster : BgMusicPlayer() {

    fun show(context: android.content.Context, rawId: Int, loop: Int) = play(context, rawId, loop)
}
