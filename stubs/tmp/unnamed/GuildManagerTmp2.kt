package unnamed


/** TEMPORARY (stubs/tmp): the GuildManager members another helper writes; deleted at merge. */
val GuildManager.myGuildChannelId: Int
    get() = 5002

