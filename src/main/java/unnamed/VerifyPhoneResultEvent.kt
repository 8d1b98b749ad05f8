package unnamed

/** The result of a phone verification started for [verifyType] (its source): flag 1 is success. */
class VerifyPhoneResultEvent(val verifyType: Int, val flag: Int, val message: String) {

    fun source(): Int = verifyType

    fun isSuccess(): Boolean = flag == 1
}
