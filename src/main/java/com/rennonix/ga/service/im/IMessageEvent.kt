package com.rennonix.ga.service.im

import com.rennonix.ga.base.events.IEventHandler

/** The events of the user's chat sessions, notified through EventCenter. */
interface IMessageEvent : IEventHandler {

    /** The sessions or their unread counts changed (MessageManager). */
    interface SessionListChanged : IEventHandler {
        fun onSessionListChanged()
    }

    /** The messages tab's clear action asks the user to ignore every unread message. */
    interface IgnoreUnreadRequest : IEventHandler {
        fun onIgnoreUnreadRequest()
    }
}
