package com.rennonix.ga.service.guild;

import com.rennonix.ga.base.events.IEventHandler;

public interface IGuildEvent {

    /** The user checked in (or made up a check-in) in the guild. */
    interface GuildCheckinEvent extends IEventHandler {
        void onCheckIn(long guildId);
    }
}
