package unnamed

/** The feeds are to be refreshed (RefreshNoticeViewModel posts it). */
class RefreshEvent
