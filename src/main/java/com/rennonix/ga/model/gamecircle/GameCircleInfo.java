package com.rennonix.ga.model.gamecircle;

/** A search result: a game area (a game) or a game circle. */
public class GameCircleInfo {
    public static final int TYPE_GAME = 1;
    public static final int TYPE_CIRCLE = 2;

    public int id;
    public int type;
    public String name = "";
}
