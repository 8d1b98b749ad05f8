package com.rennonix.ga.model.game;

/** A game, with the download URL and description a guild gives it. */
public class Game {
    public int gameID;
    public String gameName = "";
    public String gameUrl = "";
    public String gameDesc = "";
    public boolean useCustomUrl;
}
