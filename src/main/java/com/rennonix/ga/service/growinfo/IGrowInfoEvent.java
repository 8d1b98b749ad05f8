package com.rennonix.ga.service.growinfo;

import com.rennonix.ga.base.events.IEventHandler;

import java.util.List;

import unnamed.UserLevelInfo;

public interface IGrowInfoEvent {

    public interface GrowInfoChangeEvent extends IEventHandler {

        public void onInfoUpdate(List<UserLevelInfo> userLvInfoList);
    }

    public interface IConfigUpdateEvent extends IEventHandler {
        public void onMedalConfigUpdate(List<Integer> medalIds);
    }

    public interface TaillightChangeEvent extends IEventHandler {
        public void onTaillightChange(int taillightId, String url, List<Integer> vipLvs);
    }
}
