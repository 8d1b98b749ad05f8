package com.rennonix.ga.model.guild;

import com.rennonix.ga.model.game.Game;

import java.util.ArrayList;
import java.util.List;

/** A guild's game slots: its level and contribution, the slots used and their limit, and the extra slots. */
public class GuildMainGameInfo {
    public int level;
    public int contribution;
    public int gameCount;
    public int gameAll;
    public int extraCost;
    public int extraCount;
    public int extraAll;
    public List<Game> gameList = new ArrayList<>();

    @Override
    public String toString() {
        return "level " + level + ", games " + gameCount + "/" + gameAll;
    }
}
