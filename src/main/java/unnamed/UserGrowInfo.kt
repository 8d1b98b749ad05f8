package unnamed

class UserGrowInfo
