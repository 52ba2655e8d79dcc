package callback

/** Takes one value (MultiListener.invoke, whose kinds all do nothing with it). */
interface ValueCallback {
    fun invoke(input: Any)
}
