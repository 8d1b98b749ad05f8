package unnamed

class UserLevelInfo
