package com.rennonix.ga.service.im.advert

import com.rennonix.ga.base.events.IEventHandler

/** The adverts of the messages tab changed (the advert given); the tab shows its state afresh. */
fun interface IMessageAdvertEvent : IEventHandler {
    fun onMessageAdvertChanged(advert: Any)
}
