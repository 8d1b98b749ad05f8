package unnamed

/** The gang-up tab's gifts and messages strip: the same strip as the entertainment tab's. */
typealias TabAllKnowPresentAndMsgView = PresentAndMsgView
