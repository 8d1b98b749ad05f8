package com.rennonix.ga.model.guild;

/** A chat group of a guild: a game group (of one game) or another group. */
public class GuildGroupInfo {
    public long groupId;
    public String groupAccount = "";
    public String name = "";
    public boolean gameGroup;
    public int memberCount;
}
