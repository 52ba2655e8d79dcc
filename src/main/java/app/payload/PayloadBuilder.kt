package app.payload

import org.json.JSONObject

/** Builds a small JSON payload; toString gives the JSON text. */
class PayloadBuilder {
    private val json = JSONObject()

    fun put(key: String, value: String) {
        json.put(key, value)
    }

    fun putTimestamp(millis: Long) {
        json.put("timestamp", millis)
    }

    override fun toString(): String = json.toString()
}
