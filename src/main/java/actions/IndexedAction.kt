package actions

/** A stateless callback; kind 26 is a sheet drag's cancel (app.compose.editor.FlowCollectCoroutine), which leaves the sheet where it is. */
class IndexedAction(private val kind: Int) : () -> Unit {
    override fun invoke() {}
}
