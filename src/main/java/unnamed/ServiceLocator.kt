package unnamed

/** The same registry of managers as ManagerProxy, under the names part of the code uses. */
object ServiceLocator {

    @JvmStatic
    fun getNetworkManager(): NetworkManager = ManagerProxy.getNetworkManager()

    @JvmStatic
    fun getChannelManager(): ChannelManager = ManagerProxy.getChannelManager()

    @JvmStatic
    fun getChannelListManager(): ChannelListManager = ManagerProxy.getChannelListManager()

    @JvmStatic
    fun getUserService(): UserManager = ManagerProxy.getUserManager()

    @JvmStatic
    fun getImageService(): ImageManager = ManagerProxy.getImageManager()

    @JvmStatic
    fun getGuildManager(): GuildManager = ManagerProxy.getGuildManager()

    @JvmStatic
    fun getGameManager(): GameManager = ManagerProxy.getGameManager()

    @JvmStatic
    fun getGuildGameManager(): GuildGameManager = ManagerProxy.get(GuildGameManager::class.java)

    @JvmStatic
    fun getGuildGroupManager(): GuildGroupManager = ManagerProxy.get(GuildGroupManager::class.java)

    @JvmStatic
    fun getDownloadManager(): GameDownloadManager = ManagerProxy.get(GameDownloadManager::class.java)

    @JvmStatic
    fun getAccountManager(): AccountManager = ManagerProxy.getAccountManager()

    @JvmStatic
    fun getGuildTribeManager(): GuildTribeManager = ManagerProxy.get(GuildTribeManager::class.java)

    @JvmStatic
    fun getUserInfoService(): UserInfoModifyManager = ManagerProxy.get(UserInfoModifyManager::class.java)

    /** The chat groups: a guild's groups, its own chat and the temporary groups. */
    @JvmStatic
    fun getGroupManager(): GuildGroupManager = ManagerProxy.get(GuildGroupManager::class.java)

    @JvmStatic
    fun getOfficialAccountManager(): OfficialAccountManager = ManagerProxy.get(OfficialAccountManager::class.java)

    /** The user logged in, as the user service reads it. */
    @JvmStatic
    fun getMyselfManager(): UserManager = ManagerProxy.getUserManager()

    @JvmStatic
    fun getPushpinManager(): PushpinManager = ManagerProxy.get(PushpinManager::class.java)

    @JvmStatic
    fun getContactManager(): ContactManager = ManagerProxy.getContactManager()

    @JvmStatic
    fun getImageManager(): ImageManager = ManagerProxy.getImageManager()

    @JvmStatic
    fun getDiscoverManager(): DiscoverManager = ManagerProxy.get(DiscoverManager::class.java)

    @JvmStatic
    fun getMutualBizManager(): MutualBizManager = ManagerProxy.get(MutualBizManager::class.java)

    /** The games, their guild recruits and the recruits' parameters. */
    @JvmStatic
    fun getGameService(): GameManager = ManagerProxy.getGameService()

    @JvmStatic
    fun getGrowService(): MyGrowInfoManager = ManagerProxy.get(MyGrowInfoManager::class.java)
}
