package com.rennonix.ga.model.gamecircle;

/** An activity a game circle holds. */
public class CircleActivityDetail {
    public int activityId;
    public int circleId;
    public String title = "";
}
