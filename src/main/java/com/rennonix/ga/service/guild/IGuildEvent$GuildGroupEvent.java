package com.rennonix.ga.service.guild;

import com.rennonix.ga.base.events.IEventHandler;

/** The groups of the user's guild changed (one made, dismissed, joined). */
public interface IGuildEvent$GuildGroupEvent extends IEventHandler {
    void onGuildGroupChange();
}
