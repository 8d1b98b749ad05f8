package unnamed

import android.content.Context
import com.rennonix.ga.base.util.Log

/** The images the screens load. */
class ImageManager {

    /** Drops what a screen loaded, when it is destroyed. */
    fun removeImages(context: Context) {
        Log.d("ImageManager", "remove images of %s", context.javaClass.simpleName)
    }
}
