package com.rennonix.ga.service.growinfo;

import com.rennonix.ga.base.events.IEventHandler;

import java.util.List;

public interface IGrowInfoEvent$TaillightChangeEvent extends IEventHandler {
    public void onTaillightChange(int taillightId, String url, List<Integer> vipLvs);
}
