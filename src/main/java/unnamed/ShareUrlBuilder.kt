package unnamed

import android.net.Uri

/** The link a share points at: the app's share page, with the sharer and the (base64) page to open. */
object ShareUrlBuilder {

    const val SHARE_PAGE = "https://app.vendor.example/share"

    @JvmStatic
    fun build(uid: Int, base64Url: String): String =
            Uri.parse(SHARE_PAGE).buildUpon().appendQueryParameter("uid", uid.toString()).appendQueryParameter("url", base64Url).build().toString()
}
