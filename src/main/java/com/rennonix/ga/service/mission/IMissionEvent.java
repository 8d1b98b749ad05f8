package com.rennonix.ga.service.mission;

import com.rennonix.ga.base.events.IEventHandler;

import unnamed.UserGrowInfo;
import unnamed.MissionFinishMessage;

public interface IMissionEvent extends IEventHandler {

    void onNewMissionReceived();

    void onMissionGuideChanged(String crc);

    void onUserGrowInfoChanged(UserGrowInfo info);


    void onMissionFinishMessageReceived(MissionFinishMessage notify);

    public interface ILadderTopLevelUpgrade extends IEventHandler {

        void richLevelUpgrade(int oldLv, int newLv);

        void charmLevelUpgrade(int oldLv, int newLv);

    }

    public interface IMissionUpdateEvent extends IEventHandler {

        public void updateMission(int missionId);

        void alertMissionFinish(String missionName);
    }
}
