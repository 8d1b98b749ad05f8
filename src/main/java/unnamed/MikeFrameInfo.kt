package unnamed

/** A mic-seat frame: its id, the key of its image and its name. */
class MikeFrameInfo(val id: Int, val frameKey: String, val name: String)
