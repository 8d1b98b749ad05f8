package unnamed

/** Where a pull-to-refresh list may be pulled; NO_UI pulls show no refresh header. */
enum class PullToRefreshMode {
    DISABLED, PULL_FROM_START, PULL_FROM_END, PULL_FROM_END_NO_UI
}
