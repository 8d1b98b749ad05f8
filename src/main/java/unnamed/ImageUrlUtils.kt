package unnamed

/** The address of an image, or an empty one when there is none. */
object ImageUrlUtils {

    @JvmStatic
    fun getImageUrl(url: String?): String = url.orEmpty()
}
