package json

import android.util.JsonReader

/** Reads one JSON object into a value (MultiListener.readFromJson: a build-id mapping or a report file). */
interface JsonObjectParser {
    fun readFromJson(reader: JsonReader): Any
}
