package unnamed

/** What is shared to a platform: a title, a text, and a link with its image, where the platform takes one. */
class ShareInfo(val title: String?, val text: String?, val url: String?, val imageUrl: String?, val imagePath: String?, val cgiUrl: String?) {
    constructor(title: String?, text: String?, url: String?, imageUrl: String?) : this(title, text, url, imageUrl, null, ShareUrls.cgiUrl)
}
