package unnamed

class NeedBindPhoneEvent
