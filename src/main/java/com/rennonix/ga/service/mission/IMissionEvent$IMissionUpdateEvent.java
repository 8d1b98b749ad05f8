package com.rennonix.ga.service.mission;

import com.rennonix.ga.base.events.IEventHandler;

public interface IMissionEvent$IMissionUpdateEvent extends IEventHandler {

    public void updateMission(int missionId);

    void alertMissionFinish(String missionName);
}
