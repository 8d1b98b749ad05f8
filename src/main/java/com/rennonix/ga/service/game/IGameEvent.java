package com.rennonix.ga.service.game;

import com.rennonix.ga.base.events.IEventHandler;

public interface IGameEvent extends IEventHandler {

    interface IGameDownloadNetworkChangeEvnet extends IEventHandler {
        void onWifiChangeToMobile();
    }
}
