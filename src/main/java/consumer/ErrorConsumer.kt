package consumer

/** Takes an error thrown elsewhere (MultiListener.accept, which only checks it is a Throwable). */
interface ErrorConsumer {
    fun accept(throwable: Any)
}
