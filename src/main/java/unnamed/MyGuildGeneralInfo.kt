package unnamed

/** My guild's name, prefix, description, manifesto and whether joining waits for the chairman's consent. */
data class MyGuildGeneralInfo(val guildId: Long, val name: String, val prefix: String, val desc: String, val manifesto: String, val needVerify: Boolean)
