package com.rennonix.ga.client.gameroom

import unnamed.GuildManager
import unnamed.PhaseCallback
import unnamed.answerOnMain

/** TEMPORARY (stubs/tmp): the GuildManager members another helper writes; deleted at merge. */
val GuildManager.myGuildChannelId: Int
    get() = 5002

fun GuildManager.getGuildBaseInfo(guildId: Long, callback: PhaseCallback) = answerOnMain(callback) { 0 to getMyGuildInfo() }
