package com.rennonix.ga.model.trivia

/** A channel's trivia game: its start time (seconds) and its prize (yuan), shared by those who answer all questions. */
class ChannelTriviaGameInfo(val id: Int, val channelId: Int, val startTime: Long, val reward: Int)
