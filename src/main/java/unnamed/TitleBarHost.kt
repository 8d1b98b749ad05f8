package unnamed

/** What a screen's title-bar hook is handed (a TitleBar). */
interface TitleBarHost
