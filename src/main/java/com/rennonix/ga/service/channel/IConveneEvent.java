package com.rennonix.ga.service.channel;

import com.rennonix.ga.base.events.IEventHandler;

/** A channel's members were convened (called together), or the convening ended. */
public interface IConveneEvent extends IEventHandler {
    void onConveneChange(int channelId);
}
