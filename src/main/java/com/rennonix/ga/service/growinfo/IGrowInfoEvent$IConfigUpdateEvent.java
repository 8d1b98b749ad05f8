package com.rennonix.ga.service.growinfo;

import com.rennonix.ga.base.events.IEventHandler;

import java.util.List;

public interface IGrowInfoEvent$IConfigUpdateEvent extends IEventHandler {
    public void onMedalConfigUpdate(List<Integer> medalIds);
}
