/*
 * Suspending function object whose invoke loads assets from item using viewModel.
 */
package asset.ui

class LoadAssetsLambda(
    val item: SelectedImage,
    val viewModel: RevertCoroutine
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        return item.loadAssets(viewModel)
    }
}
