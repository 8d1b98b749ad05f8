package unnamed

/** What the user gives to be real-name verified. */
class RealNameInfo(val name: String, val idCardNumber: String)
