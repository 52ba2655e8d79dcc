package app.remove.scan

internal class AuthorizedRequestJob(
    private val owner: SessionManager,
    private val token: String,
) {
    suspend fun run(): Any? {
        // Sends the token as a Bearer Authorization value.
        val header = "Bearer $token"
        return owner.api.fetchWithAuth(header)
    }
}
