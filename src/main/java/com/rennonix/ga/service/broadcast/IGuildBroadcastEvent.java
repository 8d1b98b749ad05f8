package com.rennonix.ga.service.broadcast;

import com.rennonix.ga.base.events.IEventHandler;

public interface IGuildBroadcastEvent extends IEventHandler {

    void onGuildBroadcastChange(String broadcast);
}
