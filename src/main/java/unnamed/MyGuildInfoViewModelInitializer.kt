package unnamed

/** Obtains a fragment's MyGuildInfoViewModel. */
typealias MyGuildInfoViewModelInitializer = MyGuildInfoLazyFactory
