package unnamed

/** A message of a game-circle topic sent to the user: who wrote what in which circle. */
class TopicMessage(val id: Int, val circleId: Int, val from: String, val content: String)
