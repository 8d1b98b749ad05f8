package com.rennonix.ga.service.contact

import com.rennonix.ga.base.events.IEventHandler

/** The contacts picked on the select-contact page changed: [count] are picked now. */
interface ISelectContactEvent : IEventHandler {
    fun onSelectedContactChanged(count: Int)
}
