package com.rennonix.ga.model.gamecircle;

/** A guild's recruit of players of a game. */
public class GuildRecruitDetailInfo {
    public int mGameId;
    public int mRecruitId;
    public int mPlatformType;
    public String mGuildGameServer;
    public String mRecruitContent;
    public int mGuildId;
    public String mGuildName;
    public boolean mNeedVerify;
}
