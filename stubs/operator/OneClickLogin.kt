/*
 * Stand-in for the mobile operator's one-click login SDK (a sign-in service, not rebuilt): it answers the
 * token "sim-<number>" for the phone number of this device's SIM, or null when the device reports none.
 * The app's backend knows which phone each token stands for.
 */
package operator

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager

object OneClickLogin {

    @SuppressLint("MissingPermission", "HardwareIds")
    fun requestToken(activity: Activity, callback: (String?) -> Unit) {
        val telephony = activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val number = try {
            telephony.line1Number
        } catch (e: SecurityException) {
            null
        }
        Handler(Looper.getMainLooper()).post { callback(if (number.isNullOrEmpty()) null else "sim-$number") }
    }
}
