package com.rennonix.ga.service.game;

import com.rennonix.ga.base.events.IEventHandler;

public interface IGameEvent extends IEventHandler {

    /** A game download's progress, in percent (100 when done, -1 when it failed). */
    interface IGameDownloadEvent extends IEventHandler {
        void onDownloadProgress(int gameId, int percent);
    }

    interface IGameDownloadNetworkChangeEvnet extends IEventHandler {
        void onWifiChangeToMobile();
    }
}
