package com.rennonix.ga.service.contact

import com.rennonix.ga.base.events.IEventHandler

/** The events of the user's contacts, which ContactManager notifies through EventCenter. */
interface IContactEvent : IEventHandler {

    /** Someone added the user, or the user read those notices: the "new friends" red point may change. */
    interface NewContactNotice : IEventHandler {
        fun onNewContactNotice()
    }

    /** The user's contact list changed on the server. */
    interface ContactListEvent : IEventHandler {
        fun onContactListChanged()
    }

    /** Contacts came online or went offline (online: account to its status). */
    interface FriendOnLineStatusChanged : IEventHandler {
        fun onOnLineStatusChanged(online: Map<String, Any?>?)
    }

    /** A contact search was reset elsewhere: the lists searching the contacts clear their keyword. */
    interface ContactSearchEvent : IEventHandler {
        fun onContactSearchReset()
    }
}
