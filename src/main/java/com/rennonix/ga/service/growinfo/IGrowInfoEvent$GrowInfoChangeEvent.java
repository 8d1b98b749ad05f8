package com.rennonix.ga.service.growinfo;

import com.rennonix.ga.base.events.IEventHandler;

import java.util.List;

import unnamed.UserLevelInfo;

public interface IGrowInfoEvent$GrowInfoChangeEvent extends IEventHandler {

    public void onInfoUpdate(List<UserLevelInfo> userLvInfoList);
}
