package unnamed

/** A contact of the user: another user in the user's contact list. */
class Contact(val uid: Int, val account: String, val nickname: String, val remark: String) {

    /** The name shown: the remark the user gave, else the nickname. */
    val displayName: String
        get() = remark.ifEmpty { nickname }
}
