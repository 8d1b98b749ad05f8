package com.rennonix.ga.service.channel.entertainment

import com.rennonix.ga.base.events.IEventHandler

/** The hot entertainment channels changed. */
interface IHotChannelChangeEvent : IEventHandler {
    fun onHotChannelChange(change: Boolean)
}
