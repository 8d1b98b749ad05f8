package com.rennonix.ga.service.offacct;

import com.rennonix.ga.base.events.IEventHandler;

public interface IOfficialAccountEvent {

    /** The info (name, icon) of an official account was updated. */
    interface IntoUpdatedEvent extends IEventHandler {
        void onInfoUpdated(String account);
    }
}
