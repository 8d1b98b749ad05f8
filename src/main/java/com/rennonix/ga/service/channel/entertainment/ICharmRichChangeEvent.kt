package com.rennonix.ga.service.channel.entertainment

import com.rennonix.ga.base.events.IEventHandler

/** The entertainment channels' charm and rich lists changed. */
interface ICharmRichChangeEvent : IEventHandler {
    fun onCharmRichChange(target: Boolean)
}
