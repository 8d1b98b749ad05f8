package unnamed

class LoginSuccessEvent(val user: LoginInfo)
