package unnamed

/** Told how a share to a platform ended. */
fun interface PlatformShareListener {
    fun onShareResult(platform: String, success: Boolean)
}
