package com.rennonix.ga.model.guild;

/** How many members of a guild play one of its games. */
public class GuildGameStatInfo {
    public int gameId;
    public int memberCount;
}
