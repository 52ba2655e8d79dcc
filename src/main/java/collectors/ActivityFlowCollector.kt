package collectors

import androidx.paging.PagingData
import app.dialog.binding.SnapImage
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import ixvelio.app.remove.screen.picker.SimpleImagePickerActivity
import ixvelio.app.remove.screen.video.picker.VideoPickerActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each page set of an album's images to a picker's gallery: case 5 is ImagePickerActivity,
 * case 6 SimpleImagePickerActivity, case 8 VideoPickerActivity (an album's videos).
 */
class ActivityFlowCollector(private val activity: Any, private val case: Int) : FlowCollector<PagingData<SnapImage>> {
    override suspend fun emit(value: PagingData<SnapImage>) {
        when (case) {
            5 -> (activity as ImagePickerActivity).imagePickerController.submitData(value)
            6 -> (activity as SimpleImagePickerActivity).imagePickerController.submitData(value)
            8 -> (activity as VideoPickerActivity).controller.submitData(value)
            else -> throw IllegalArgumentException("No picker collector for case $case")
        }
    }
}
