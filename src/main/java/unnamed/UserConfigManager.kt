package unnamed

import backend.Backend
import com.google.gson.JsonObject

/**
 * The user's config from the server: the platform bulletin (its `bulletin`: `type`, -1 when there is none,
 * `eventTime`, the end in seconds, `subject` and `url`).
 */
class UserConfigManager {

    val bulletinType: Int
        get() = bulletin()?.get("type")?.asInt ?: -1

    val bulletinEventTime: Int
        get() = bulletin()?.get("eventTime")?.asInt ?: 0

    val bulletinEventSubject: String
        get() = bulletin()?.get("subject")?.asString.orEmpty()

    val bulletinEventUrl: String
        get() = bulletin()?.get("url")?.asString.orEmpty()

    private fun bulletin(): JsonObject? = Backend.update { it.getAsJsonObject("bulletin") }
}
