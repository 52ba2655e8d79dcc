package app.insertlayer.sheet

import android.net.Uri
import android.os.Parcelable
import androidx.lifecycle.ViewModel
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import ixvelio.app.remove.melvovan.data.editor.stock.StockPhotoItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.TabItem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

/**
 * The insert-layer sheet's state shared by its pages (scoped to the activity): the open tab, the
 * stock page's title and back button, the stock photo, the gallery image and the graphic picked.
 */
class EditorViewModel : ViewModel() {
    val tabState = MutableStateFlow(TabItem.GALLERY)
    val stockTitle = MutableStateFlow<String?>("")
    val showBackButton = MutableSharedFlow<Boolean>(replay = 1, extraBufferCapacity = 1)
    val resetSearchViewWithAnimation = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val selectedStockPhoto = MutableSharedFlow<StockPhotoItem>(replay = 1, extraBufferCapacity = 1)
    val pickedImage = MutableSharedFlow<Uri>(replay = 1, extraBufferCapacity = 1)
    val selectedGraphic = MutableSharedFlow<ImageGraphicShape>(replay = 1, extraBufferCapacity = 1)

    /**
     * The sheet's pick: a gallery image, a stock photo or a graphic. Each pick reaches one sheet once: taken,
     * it leaves the replay caches, so a sheet opened later does not get it again.
     */
    val itemSelected: Flow<Parcelable> = merge(pickedImage, selectedStockPhoto, selectedGraphic).onEach {
        pickedImage.resetReplayCache()
        selectedStockPhoto.resetReplayCache()
        selectedGraphic.resetReplayCache()
    }
}
