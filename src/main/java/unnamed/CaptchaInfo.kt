package unnamed

/** The ticket a solved captcha gives. */
class CaptchaInfo(val ticket: String = "", val randStr: String = "")
