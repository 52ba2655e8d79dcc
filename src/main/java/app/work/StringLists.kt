package app.work

import com.google.gson.Gson

/**
 * The strings of a JSON array (`["a","b"]`), or the value itself as the one item when it is not an
 * array (a single Base64 mask); blank gives none.
 */
fun parseStringList(value: String): List<String> {
    val text = value.trim()
    if (text.isEmpty()) return emptyList()
    if (!text.startsWith("[")) return listOf(text)
    return Gson().fromJson(text, Array<String>::class.java).filterNotNull()
}
