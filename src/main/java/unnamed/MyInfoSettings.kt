package unnamed

/** The user's mic frames and the id of the one worn (null when none). */
class MyInfoSettings(val mikeFrameList: List<MikeFrameInfo>?, val userWearMikeFrame: Int?)
