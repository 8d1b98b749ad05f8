package unnamed

/** The server's clock: how far it is from this device's, as the server last told. */
class TimeManager {

    var serverTimeOffset = 0L

    fun convertLocalTimeToSrvTime(localTime: Long): Long = localTime + serverTimeOffset
}
