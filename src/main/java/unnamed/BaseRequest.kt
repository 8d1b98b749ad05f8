package unnamed

/** What every request carries: the captcha ticket when one was solved. */
class BaseRequest(val captchaTicket: String = "")
