package unnamed

/** A temporary channel the quick match found. */
class QuickMatchResult(val channelId: Int)
