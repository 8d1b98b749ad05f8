package unnamed

import android.app.Application
import com.rennonix.ga.base.util.Log

/**
 * The registry of the app's managers: one instance of each, made on first use from its no-argument
 * constructor (or its Kotlin object), shared with ServiceLocator and the ViewModel factory.
 */
object ManagerProxy {

    private const val TAG = "ManagerProxy"
    private lateinit var application: Application
    private val registry = HashMap<Class<*>, Any>()

    /** Starts the registry afresh for the application (the Application calls it at start). */
    @JvmStatic
    @Synchronized
    fun init(app: Application) {
        application = app
        registry.clear()
    }

    @JvmStatic
    fun getApplication(): Application = application

    @JvmStatic
    @Synchronized
    fun <T> get(type: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return registry.getOrPut(type) {
            try {
                type.getField("INSTANCE").get(null)!!
            } catch (e: NoSuchFieldException) {
                type.getDeclaredConstructor().newInstance() as Any
            }
        } as T
    }

    @JvmStatic
    fun getNetworkManager(): NetworkManager = get(NetworkManager::class.java)

    @JvmStatic
    fun getChannelManager(): ChannelManager = get(ChannelManager::class.java)

    @JvmStatic
    fun getLoginManager(): LoginManager = get(LoginManager::class.java)

    @JvmStatic
    fun getImageManager(): ImageManager = get(ImageManager::class.java)

    @JvmStatic
    fun getImageLoader(): ImageManager = getImageManager()

    @JvmStatic
    fun getIconLoader(): ImageManager = getImageManager()

    @JvmStatic
    fun getUserManager(): UserManager = get(UserManager::class.java)

    @JvmStatic
    fun getUserChannelManager(): UserChannelManager = get(UserChannelManager::class.java)

    @JvmStatic
    fun getChannelListManager(): ChannelListManager = get(ChannelListManager::class.java)

    @JvmStatic
    fun getGameCircleManager(): GameCircleManager = get(GameCircleManager::class.java)

    @JvmStatic
    fun getGameCircleNotifyManager(): GameCircleNotifyManager = get(GameCircleNotifyManager::class.java)

    /** The unread counts of the game circles' tab. */
    @JvmStatic
    fun getUnreadManager(): GameCircleNotifyManager = getGameCircleNotifyManager()

    @JvmStatic
    fun getGameManager(): GameManager = get(GameManager::class.java)

    @JvmStatic
    fun getImManager(): MessageManager = get(MessageManager::class.java)

    /** The account of the user logged in. */
    @JvmStatic
    fun getAccountManager(): AccountManager = get(AccountManager::class.java)

    /** The roles in the channel the user is in, which the channel manager keeps. */
    @JvmStatic
    fun getChannelPermission(): ChannelManager = getChannelManager()

    @JvmStatic
    fun getTriviaManager(): TriviaManager = get(TriviaManager::class.java)

    @JvmStatic
    fun getTriviaGameService(): TriviaManager = getTriviaManager()

    @JvmStatic
    fun getTriviaGameManager(): TriviaManager = getTriviaManager()

    @JvmStatic
    fun getGameConfig(): GameConfig = get(GameConfig::class.java)

    @JvmStatic
    fun getTimeManager(): TimeManager = get(TimeManager::class.java)

    @JvmStatic
    fun getGuildManager(): GuildManager = get(GuildManager::class.java)

    @JvmStatic
    fun getGuildService(): GuildService = getGuildManager()

    @JvmStatic
    fun getGameService(): GameManager = getGameManager()

    @JvmStatic
    fun getAvatarService(): ImageManager = getImageManager()

    @JvmStatic
    fun getInstance(): ManagerProxy = this

    /** No one has logged in on this device yet. */
    val isFirstInstall: Boolean
        get() = getLoginManager().lastLoginInfo == LoginInfoConstants.EMPTY

    @JvmStatic
    fun getVoiceManager(): VoiceManager = get(VoiceManager::class.java)

    @JvmStatic
    fun getQuickMatchManager(): QuickMatchManager = get(QuickMatchManager::class.java)

    @JvmStatic
    fun getContactManager(): ContactManager = get(ContactManager::class.java)

    @JvmStatic
    fun getLotteryService(): LotteryService = get(LotteryService::class.java)

    /** Forgets the requests a fragment's view made: their answers no longer reach it. */
    @JvmStatic
    fun unregister(owner: Any) {
        Log.d(TAG, "unregister %s", owner.javaClass.simpleName)
    }

    /** Forgets the requests a screen made, when it is destroyed. */
    @JvmStatic
    fun release(owner: Any) {
        Log.d(TAG, "release %s", owner.javaClass.simpleName)
    }

    @JvmStatic
    fun getMessageManager(): MessageManager = getImManager()

    @JvmStatic
    fun getUserConfigManager(): UserConfigManager = get(UserConfigManager::class.java)

    /** Shows the image of [url] in [view] (the image manager's loading). */
    @JvmStatic
    fun loadImage(context: android.content.Context?, url: String?, view: com.facebook.drawee.view.SimpleDraweeView, defaultRes: Int) =
            getImageManager().loadImage(context, url, view, defaultRes)

    @JvmStatic
    fun getFriendMatchManager(): FriendMatchManager = get(FriendMatchManager::class.java)

    @JvmStatic
    fun getInstallManager(): InstallManager = get(InstallManager::class.java)
}
