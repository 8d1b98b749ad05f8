package unnamed

class LoginError
