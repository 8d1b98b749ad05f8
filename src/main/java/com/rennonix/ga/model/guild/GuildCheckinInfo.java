package com.rennonix.ga.model.guild;

/** A member who checked in today, with the days in a row. */
public class GuildCheckinInfo {
    public String nickname = "";
    public int days;
}
