package com.rennonix.ga.plugin.channel;

/** A voice channel as the server lists it. */
public class ChannelInfo {
    public int channelId;
    /** The number the channel is shown and searched by. */
    public int displayId;
    /** 1 and 4 channels the user manages, 3 channels of the user's groups, others open ones. */
    public int channelType;
    public String name = "";
    public String tag = "";
    public String icon = "";
    public int ownerUid;
    /** The user collected the channel. */
    public boolean hasCollected;
    /** The channel asks to be recommended on the home lists. */
    public boolean isRecommend;

    @Override
    public String toString() {
        return name + "(" + channelId + ")";
    }
}
