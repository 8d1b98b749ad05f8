package com.rennonix.ga.model.trivia

/** What the prepare page shows of a game and of the user: revive cards, server time (seconds), award (cents). */
class ChannelTriviaGamePreEnterInfo(val gameInfo: ChannelTriviaGameInfo, val leftReviveCount: Int, val serverTime: Long, val myAwardCount: Int)
