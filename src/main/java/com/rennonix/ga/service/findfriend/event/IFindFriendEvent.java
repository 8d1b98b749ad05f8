package com.rennonix.ga.service.findfriend.event;

import com.rennonix.ga.base.events.IEventHandler;

public interface IFindFriendEvent extends IEventHandler {

    interface ISupplementMatchEvent extends IEventHandler {

        void showSupplementTimeOutDialog();

        void showSupplementMatchAgainDialog();

        void notifyUpdateSupplementState(boolean isMatch);

        void notifySupplementFinish();
    }
}
