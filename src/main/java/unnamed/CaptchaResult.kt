package unnamed

/** The end of a captcha challenge: its ticket when passed, else why not. */
class CaptchaResult(val ticket: String, val errorMessage: String)
