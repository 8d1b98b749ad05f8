package unnamed

class LoginFailureEvent(val errorCode: Int, val errorMessage: String)
