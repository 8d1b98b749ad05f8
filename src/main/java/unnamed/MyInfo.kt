package unnamed

/** A user's medals. */
class MyInfo(val uid: Int, val medals: List<String>)
