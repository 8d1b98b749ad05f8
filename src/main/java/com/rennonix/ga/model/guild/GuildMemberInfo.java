package com.rennonix.ga.model.guild;

/** The user as a member of a guild: 1 chairman, 2 vice-chairman, 3 member; admins manage it. */
public class GuildMemberInfo {
    public int role;
    public boolean admin;
    public int permission;

    public boolean isGuildAdmin() {
        return admin;
    }
}
