package unnamed

/** A mic frame of the grid: whether the user wears it, and whether it is the one picked. */
class UserMikeHeaddress(val frame: MikeFrameInfo, worn: Boolean) {
    var wearing = worn
    var selected = worn
}
