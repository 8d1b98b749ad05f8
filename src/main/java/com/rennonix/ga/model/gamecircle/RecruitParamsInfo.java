package com.rennonix.ga.model.gamecircle;

/** What publishing a recruit takes: its red-diamond cost, and the most members it may recruit. */
public class RecruitParamsInfo {
    public int redDiamondCost;
    public int recruitMemberMax;
}
