package com.rennonix.ga.model.gamecircle;

/** A game circle: the community of a game. */
public class CircleInfo {
    public int circleId;
    public String name = "";
    /** Messages of the circle the user has not read. */
    public int unreadCount;
}
