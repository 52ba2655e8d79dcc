package callbacks

import android.view.View
import app.editor.views.ClothItemView
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

/**
 * The cloth cell's thumbnail load listener (ClothItemModel, kind 29): the cell's loading spinner,
 * shown when the load starts, goes once the load ends either way.
 */
class ImageLoadCallback(private val view: ClothItemView, private val kind: Int) : ImageRequest.Listener {
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        view.binding.loadingProgress.visibility = View.GONE
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        view.binding.loadingProgress.visibility = View.GONE
    }
}
