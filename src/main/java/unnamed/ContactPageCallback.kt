package unnamed

/** A contacts page of a pager: told when it becomes the page shown and when it stops being it. */
interface ContactPageCallback {
    fun onPageShow()

    fun onPageHide()
}
