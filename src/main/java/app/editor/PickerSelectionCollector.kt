package app.editor

import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.editor.MainEditorActivity
import state.PickupImageState

/**
 * Routes picker states to the editor helper, cancelling handling of a superseded state.
 */
fun MainEditorActivity.PickerSelectionCollector() {
    launchWhenWiring {
        val st = viewModel.getDelegateState()
        st.collectLatest {
            // Khi chọn ảnh mới qua picker → chờ job đang chạy kết thúc trước.
            if (it is PickupImageState.Success) {
                // A newly picked item waits for the running job so both don't edit the same image
                // concurrently.
                viewModel.activeJob?.join()
            }
            presetHelper.handlePickupState(it)
        }
    }
}
