package unnamed

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import backend.Backend
import com.facebook.drawee.view.SimpleDraweeView
import com.rennonix.ga.base.util.Log

/** The images the screens load. */
class ImageManager {

    /** Drops what a screen loaded, when it is destroyed. */
    fun removeImages(context: Context) {
        Log.d("ImageManager", "remove images of %s", context.javaClass.simpleName)
    }

    /** Shows the image of [url], or the default image while there is none. */
    fun loadImage(context: Context?, url: String?, view: SimpleDraweeView, defaultRes: Int) {
        if (url.isNullOrEmpty()) view.setImageResource(defaultRes) else view.setImageURI(url)
    }

    /** Shows the portrait of the account (the server's `avatar` of the user), or [defResId] when it has none. */
    @JvmOverloads
    fun loadSmallIcon(context: Context?, account: String, view: SimpleDraweeView, defResId: Int = 0) {
        val avatar = Backend.update { data -> LoginManager.findUser(data) { it["account"].asString == account }?.get("avatar")?.asString }
        if (avatar == null && defResId != 0) view.setImageResource(defResId) else view.setImageURI(avatar)
    }

    /** Shows the icon of [url] in [view], or [defResId] when there is none; [options] as the item gives them. */
    fun loadSmallIcon(view: ImageView, url: String, options: Any?, defResId: Int) {
        if (url.isEmpty()) view.setImageResource(defResId) else view.setImageURI(Uri.parse(url))
    }
}
