package store

/** Holds the last token a completed token task gave (MultiListener.onComplete). */
object TokenStore {
    @Volatile
    var token: String? = null
        private set

    fun saveToken(value: String) {
        token = value
    }
}
