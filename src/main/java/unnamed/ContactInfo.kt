package unnamed

/** A contact of the user, as the contact lists show it. */
typealias ContactInfo = Contact
