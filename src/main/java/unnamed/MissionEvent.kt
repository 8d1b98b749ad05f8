package unnamed

/** A mission reward to show (posted sticky; MissionShowViewModel hands its info to the popup). */
class MissionEvent(val info: MissionShowInfo?)
