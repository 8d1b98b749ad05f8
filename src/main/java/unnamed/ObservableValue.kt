package unnamed

/** A value held for its observers (the quick-match state of QuickMatchViewModel). */
class ObservableValue<T> {
    var value: T? = null
}
