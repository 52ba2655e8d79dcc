package app.remove.scan

internal class FetchRemoteJob(
    private val owner: SessionManager,
    private val id: String,
) {
    /**
     * Passes the id through to the remote fetch unchanged.
     */
    suspend fun run(): Any? = owner.api.fetchRemote(id)
}
