package com.rennonix.ga.model.guild.permission;

/** A guild member's permissions, one bit each (16: manage the guild's games). */
public class GuildPermissionV2 {
    public static final int MANAGE_GAMES = 16;

    public static boolean havePermission(int permissions, int permission) {
        return (permissions & permission) != 0;
    }
}
