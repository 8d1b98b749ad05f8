package unnamed

/** Phone numbers as the screens show and check them. */
object PhoneFormatter {

    /** 3-4-4 digits: 138 0000 0001. */
    fun format(phone: String?): String = phone.orEmpty().chunked(1).mapIndexed { i, c -> if (i == 3 || i == 7) " $c" else c }.joinToString("")

    /** A mainland mobile number: 11 digits starting with 1. */
    fun isPhone(phone: String?): Boolean = phone != null && phone.length == 11 && phone.startsWith("1") && phone.all { it.isDigit() }
}
