package unnamed

class NewBindPhoneEvent(val success: Boolean, val account: String, val phone: String, val message: String)
