package unnamed

/** A member of a channel room. */
class RoomMember
