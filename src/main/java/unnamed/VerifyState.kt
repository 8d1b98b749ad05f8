package unnamed

/** A login verification in progress: its type (100 password without login, 101 bind phone), step and result. */
data class VerifyState(val account: String = "",
                       val verifyType: Int = 0,
                       val step: Int = 0,
                       val flag: Int = 0,
                       val message: String = "",
                       val phone: String = "")
