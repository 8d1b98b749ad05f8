package unnamed

/** The answer to a parent-mode password: whether it took, the mode now, and what to tell the user. */
data class ParentGuideVerifyResult(val success: Boolean, val modelStatus: Boolean, val message: String)
