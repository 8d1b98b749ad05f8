package com.rennonix.ga.model.guild;

import java.util.ArrayList;
import java.util.List;

/** A guild as the server describes it, with the check-in state of the user. */
public class GuildDetailInfo {
    public long guildId;
    public String guildName = "";
    public long displayId;
    public int memberCount;
    public int giftCount;
    public String account = "";
    public String manifesto = "";
    public int gameLimit;
    /** Members who checked in today. */
    public int checkInCount;
    /** Make-up check-ins the user may still do. */
    public int supplementCheckInDays;
    /** The user's check-in days in a row, 0 while not checked in today. */
    public int myCheckinDays;
    public List<GuildCheckinInfo> topCheckinList = new ArrayList<>();
    public List<GuildGameStatInfo> guildGameStatInfoList = new ArrayList<>();
    /** The guild's own channel, 0 when it has none. */
    public int channelId;
    public String guildPrefix = "";
    public String desc = "";
    /** Joining waits for the chairman's consent. */
    public boolean needVerify;
    public int level;
    public int photoCount;
    /** The guild's place in the guild ranking, 0 when unranked. */
    public int rank;

    public String getGuildName() {
        return guildName;
    }

    public String getManifesto() {
        return manifesto;
    }

    public long getGuildDisplayId() {
        return displayId;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public String getAccount() {
        return account;
    }

    @Override
    public String toString() {
        return guildName + "(" + guildId + ")";
    }
}
