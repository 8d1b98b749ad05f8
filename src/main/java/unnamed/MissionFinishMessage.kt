package unnamed

class MissionFinishMessage
