package app.network.auth

/** Fetches the integrity access token through the token API; null on failure. */
suspend fun fetchIntegrityToken(repository: RemoveRepository): TokenResult? =
    TokenFetchCoroutine(repository)()
