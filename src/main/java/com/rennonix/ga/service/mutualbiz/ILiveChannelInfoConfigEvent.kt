package com.rennonix.ga.service.mutualbiz

import com.rennonix.ga.base.events.IEventHandler

/** The server's config of the user's own live channel changed. */
interface ILiveChannelInfoConfigEvent : IEventHandler {
    fun onLiveChannelIdChange(channelId: Int)
}
