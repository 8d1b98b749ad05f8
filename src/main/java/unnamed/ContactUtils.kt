package unnamed

import java.text.Collator
import java.util.Locale

/** Orders contacts as the contact list shows them. */
object ContactUtils {

    /** The contacts by the name shown, in the Chinese collation order (pinyin for the common characters). */
    @JvmStatic
    fun sortContacts(contacts: List<Contact>): List<Contact> {
        val collator = Collator.getInstance(Locale.CHINA)
        return contacts.sortedWith(Comparator { a, b -> collator.compare(a.displayName, b.displayName) })
    }
}
