/*
 * Suspends until the view model's connectivity monitor yields a status, then returns it.
 */
package app.editor

class DataLoadLambda(
    private val viewModel: EditorViewModel,
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        return viewModel.connectivityMonitor.awaitStatus()
    }
}
