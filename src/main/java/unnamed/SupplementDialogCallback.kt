package unnamed

/** The make-up check-in dialog's answer. */
fun interface SupplementDialogCallback {
    fun onSupplementConfirmed(guildId: Long)
}
