package unnamed

class NoLoginVerifyPasswordEvent(val account: String)
