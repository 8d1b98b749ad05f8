package unnamed

/** Another game tag of the team-up channel was chosen. */
class TeamGameSelectEvent(val teamGame: TeamGame)
