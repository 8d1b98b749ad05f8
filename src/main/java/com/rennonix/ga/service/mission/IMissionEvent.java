package com.rennonix.ga.service.mission;

import com.rennonix.ga.base.events.IEventHandler;

import unnamed.UserGrowInfo;
import unnamed.MissionFinishMessage;

public interface IMissionEvent extends IEventHandler {

    void onNewMissionReceived();

    void onMissionGuideChanged(String crc);

    void onUserGrowInfoChanged(UserGrowInfo info);


    void onMissionFinishMessageReceived(MissionFinishMessage notify);

}
