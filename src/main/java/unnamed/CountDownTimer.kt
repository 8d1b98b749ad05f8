package unnamed

/** android.os.CountDownTimer under the name the view models use. */
abstract class CountDownTimer(millisInFuture: Long, countDownInterval: Long) : android.os.CountDownTimer(millisInFuture, countDownInterval)
