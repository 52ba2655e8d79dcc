package decoding

/**
 * Works on the picture at a uri for ProcessUriSuspendLambda, which holds it.
 */
interface UriProcessor
