package unnamed

/** A game tag of a team-up channel. */
class TeamGame
