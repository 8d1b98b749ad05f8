package unnamed

/** The user's growth info (level and experience); the my-guild view model is built with it. */
class MyGrowInfoManager
