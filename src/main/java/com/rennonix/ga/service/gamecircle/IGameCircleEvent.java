package com.rennonix.ga.service.gamecircle;

import com.rennonix.ga.base.events.IEventHandler;

public interface IGameCircleEvent {

    /** The user joined or left a circle. */
    interface IGameCircleJoinStatusChangeEvent extends IEventHandler {
        void onJoinStatusChange(int circleId, boolean joined);
    }

    /** A message of the user's circles arrived. */
    interface IGameCircleNewMessage extends IEventHandler {
        void onNewMessage();
    }
}
