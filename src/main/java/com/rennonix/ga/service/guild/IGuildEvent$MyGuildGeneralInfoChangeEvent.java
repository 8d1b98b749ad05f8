package com.rennonix.ga.service.guild;

import com.rennonix.ga.base.events.IEventHandler;

/** The general info (name, invite) of the user's guild changed. */
public interface IGuildEvent$MyGuildGeneralInfoChangeEvent extends IEventHandler {
    void onMyGuildGeneralInfoChange();
}
