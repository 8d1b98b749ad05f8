/*
 * Stand-in for the app's backend server, which is not rebuilt: it holds the server's data as one JSON
 * document and nothing else. The data is loaded at start from a seed file (the system property
 * `backend.seed`, by default stubs/seed.json); a run or a test may load its own. Every rule (who may do
 * what, counts, limits, validation, error codes) lives in the app's managers, which read and write it.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

object Backend {

    private var data = JsonObject()

    @JvmStatic
    fun loadSeed() {
        val seed = File(System.getProperty("backend.seed", "stubs/seed.json"))
        load(if (seed.isFile) seed.readText() else "{}")
    }

    @JvmStatic
    @Synchronized
    fun load(json: String) {
        data = JsonParser.parseString(json).asJsonObject
    }

    /** Reads and writes the data under the server's lock. */
    @JvmStatic
    @Synchronized
    fun <T> update(block: (JsonObject) -> T): T = block(data)

    /** The named list of the data, made empty when it is missing. */
    @JvmStatic
    @Synchronized
    fun list(name: String): JsonArray = data.getAsJsonArray(name) ?: JsonArray().also { data.add(name, it) }
}
