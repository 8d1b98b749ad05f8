package unnamed

/** What a fragment's title-bar configuration hook is handed (a TitleBar). */
interface TabTitleBarConfig
