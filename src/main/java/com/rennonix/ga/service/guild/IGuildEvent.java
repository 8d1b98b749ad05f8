package com.rennonix.ga.service.guild;

import com.rennonix.ga.base.events.IEventHandler;

public interface IGuildEvent {

    /** The user checked in (or made up a check-in) in the guild. */
    interface GuildCheckinEvent extends IEventHandler {
        void onCheckIn(long guildId);
    }

    /** The user was kicked out of the guild. */
    interface GuildKickEvent extends IEventHandler {
        void onKickedFromGuild(long guildId);
    }

    /** The user's guild was dismissed. */
    interface GuildDismissEvent extends IEventHandler {
        void onGuildDismissed(long guildId);
    }

    /** The admins of a guild changed. */
    interface GuildAdminsChangeEvent extends IEventHandler {
        void onGuildAdminsChange(long guildId);
    }

    /** The groups of the user's guild changed (one made, dismissed, joined). */
    interface GuildGroupEvent extends IEventHandler {
        void onGuildGroupChange();
    }

    /** The general info (name, invite) of the user's guild changed. */
    interface MyGuildGeneralInfoChangeEvent extends IEventHandler {
        void onMyGuildGeneralInfoChange();
    }
}
