package app.compose.editor

import kotlinx.coroutines.CoroutineScope

/**
 * Written from ReplaceableConceptChecker, its caller: the template has a concept that drops the
 * background, so the picked photos go through the cut-out (RefreshImagesCoroutine publishes the result).
 */
internal class ProcessTemplateTask(private val viewModel: PickerViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = RefreshImagesCoroutine(viewModel)
}

/**
 * Written from ReplaceableConceptChecker: no concept drops the background, so each picked photo is
 * only copied for its concept (ProcessWithoutBackground); gives the template and the photos' states.
 */
internal class LoadTemplateTask(private val viewModel: PickerViewModel) :
    suspend (CoroutineScope) -> Pair<ixvelio.app.remove.melvovan.data.template.Template, List<AssetProcessingState>> {
    override suspend fun invoke(scope: CoroutineScope) = Pair(
        viewModel.currentTemplate(),
        viewModel.selected.value.mapIndexed { index, asset ->
            val data = ProcessWithoutBackground(viewModel, asset, "${asset.id}_nobg_$index")(scope)
            AssetProcessingState(asset, index, false, if (data != null) SuccessState.INSTANCE else FailedState(""), data)
        },
    )
}
