package app.util

import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * The app's shared JSON reader (app.editor.state.ScreenItemFactory reads the bundled background
 * styles and the remote insert-layer categories through it).
 */
object JsonHelper {
    val parser = JsonParser(Gson())
}

/** Gson under the two call forms the factory uses: [b] the JSON as [type], [c] the JSON as a generic [type]. */
class JsonParser(private val gson: Gson) {
    fun b(type: Class<*>, json: String): Any? = gson.fromJson(json, type)

    fun c(json: String, type: Type): Any? = gson.fromJson<Any?>(json, type)
}
