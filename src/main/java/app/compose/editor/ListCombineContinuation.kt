package app.compose.editor

import app.dialog.binding.Album
import picker.MediaPickerUiState
import picker.MediaPickerViewModel

/*
 * Several two-argument suspend lambdas sharing one class, selected by caseId.
 * Cases 0 and 1 combine a list with an album into a UI state; the default case
 * keeps whichever of two hints should take priority.
 */
class ListCombineContinuation(private val caseId: Int, private val owner: Any?) : suspend (Any?, Any?) -> Any?
{
	override suspend fun invoke(first: Any?, second: Any?): Any? {
		when(caseId)
		{
			0 -> {
				val assets = first as List<*>
				val album = second as Album
				val viewModel = owner as ImagePickerViewModel

				// The selection is read twice; both reads happen in the same call, with no
				// suspension between them.
				return ImagePickerUiState(viewModel.currentSelection(), ImagePickerViewModel.selectionSummary(viewModel.currentSelection()), assets, album)
			}

			1 -> {
				val assets = first as List<*>
				val album = second as Album
				val viewModel = owner as MediaPickerViewModel

				return MediaPickerUiState(viewModel.pickerConfig(), viewModel.pickerMode.value, assets, album, viewModel.selectedAssets.value)
			}

			else ->  {
				val previous = first as y7.c0_2
				val next = second as y7.c0_2
				val loadType = owner as y7.k0_2
				// A newer generation wins; within the same generation the hints are compared
				val prioritize = if (next.a > previous.a) true else if (next.a < previous.a) false else y7.b0_2.c(next.b, previous.b, loadType)
				return if (prioritize) next else previous
			}
		}
	}
}
