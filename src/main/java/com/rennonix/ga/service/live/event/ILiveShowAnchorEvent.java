package com.rennonix.ga.service.live.event;

import com.rennonix.ga.base.events.IEventHandler;

public interface ILiveShowAnchorEvent extends IEventHandler {
    void onLiveAnchorChange(int uid);
}
