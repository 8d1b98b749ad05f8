package com.rennonix.ga.javascript.handle.common

/** The JSON a recruit page hands the "guildrecruit" module. */
class JSRecruitModel {
    @JvmField var game_id = 0
    @JvmField var recruit_id = 0
    @JvmField var platform = 0
    @JvmField var server_desc: String? = null
    @JvmField var content: String? = null
    @JvmField var guild_id = 0L
    @JvmField var guild_name: String? = null
    @JvmField var mNeedVerify = 0
    @JvmField var report: String? = null
}
