package app.compose.editor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.templates.imagepicker.TemplateImagePickerActivity

/*
 * Collects the picker state of the activity's view model, handling only the latest value.
 */
class TemplateImagePickerCollector(private val activity: TemplateImagePickerActivity) : suspend (CoroutineScope) -> Unit
{
	override suspend fun invoke(scope: CoroutineScope)
	{
		// collectLatest cancels handling of a state when a newer one arrives, so the handler may
		// stop before finishing.
		activity.viewModel.pickerState.collectLatest(ImagePickerStateCollector(activity, null) as suspend (PickerState) -> Unit)
	}
}
