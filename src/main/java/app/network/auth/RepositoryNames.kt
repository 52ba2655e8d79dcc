package app.network.auth

/**
 * Names under which the DI module registers the network classes: DefinitionFactory(2) builds the
 * RemoveRepository registered as UploadRepository, DefinitionFactory(29) the API service
 * registered as TokenRepository.
 */
typealias UploadRepository = RemoveRepository

typealias TokenRepository = ConnectivityMonitor
