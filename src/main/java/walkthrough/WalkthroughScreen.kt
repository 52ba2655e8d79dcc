/*
 * Compose screens for picking a template's photos and for showing walkthrough steps.
 * TemplateImagePickerScreen collects the view model's paged photos, its picked list and its picker
 * state. Each tapped tile goes to viewModel.toggle, and each picked tile shows its position in the
 * picked list. Next calls handleImages with the success callback, but only when the pick count
 * matches requiredImageCount. show cross-fades between two image paths through AsyncImage, and
 * showWithData puts a step's title above show. JvmName makes Java see these functions as static
 * members of WalkthroughScreen.
 */
@file:JvmName("WalkthroughScreen")

package walkthrough

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import app.painting.AssetThumbnailPainter
import app.painting.ThumbnailMode
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import app.compose.editor.PickerFailedState
import app.compose.editor.PickerViewModel
import app.editor.state.WalkthroughData
import coil.compose.AsyncImage
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData

/**
 * The template image picker's screen, written from its one caller (the first commit's
 * app.compose.editor.ImagePickerContent): back, the camera, the pick count against the photos the
 * template needs, Next (the picked photos prepared for the template and handed to
 * [onHandleImagesSuccess]) and the selected album's photos, a tapped one picked or unpicked.
 */
@Composable
fun TemplateImagePickerScreen(
    viewModel: PickerViewModel,
    onBack: () -> Unit,
    startCamera: () -> Unit,
    onHandleImagesSuccess: (Template, List<RemovedImageData>) -> Unit,
) {
    // The paging items load pages as the grid asks for indices, so an index whose page is not
    // loaded yet can give null.
    val photos = viewModel.images.collectAsLazyPagingItems()
    val picked by viewModel.selected.collectAsState()
    val state by viewModel.pickerState.collectAsState()
    val context = LocalContext.current
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBack) { Text(stringResource(R.string.template_picker_back)) }
            TextButton(onClick = startCamera) { Text(stringResource(R.string.common_camera)) }
            // The explicit cast is needed because Kotlin cannot smart-cast a delegated property.
            // Example: 2 picked of 3 required reads "2/3", and a failed state shows its message in
            // place of the count.
            Text(
                if (state is PickerFailedState) (state as PickerFailedState).message else "${picked.size}/${viewModel.requiredImageCount}",
                Modifier.weight(1f).testTag("template_picker_count"),
            )
            // The check is exact equality, so both too few and too many picks leave Next disabled.
            Button(
                onClick = { viewModel.handleImages(onHandleImagesSuccess) },
                enabled = picked.size == viewModel.requiredImageCount,
                modifier = Modifier.testTag("template_picker_next"),
            ) { Text(stringResource(R.string.common_next)) }
        }
        LazyVerticalGrid(GridCells.Fixed(3), Modifier.weight(1f)) {
            // A null item, which is a page not loaded yet, draws no tile at that index.
            items(photos.itemCount) { index ->
                val asset = photos[index] ?: return@items
                // order is the photo's position in the picked list, matched by id, and it is -1
                // when the photo is not picked. The third pick shows the badge "3".
                val order = picked.indexOfFirst { it.id == asset.id }
                Box(Modifier.aspectRatio(1f).clickable { viewModel.toggle(asset) }.testTag("template_picker_photo")) {
                    // Keyed on asset, so one painter survives recomposition and a new one is built
                    // only when the tile holds a different asset.
                    val thumbnail = remember(asset) { AssetThumbnailPainter(context, ThumbnailMode.List).apply { request.value = asset } }
                    Image(thumbnail, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                    if (order >= 0) Text("${order + 1}", Modifier.align(Alignment.TopEnd).padding(4.dp))
                }
            }
        }
    }
}

/**
 * A walkthrough step's picture (app.editor.state.WalkthroughLambda variant 0): the before image, or the
 * after image once [showAfter]; [animate] cross-fades between the two, else the change is immediate.
 */
@Composable
fun show(beforeImagePath: String, afterImagePath: String, showAfter: Boolean, animate: Boolean, modifier: Modifier) {
    // The fade is keyed on the path string, so equal before and after paths never animate. snap()
    // swaps the image at once, and tween() fades over its default duration.
    Crossfade(
        targetState = if (showAfter) afterImagePath else beforeImagePath,
        modifier = modifier,
        animationSpec = if (animate) tween() else snap(),
        label = "walkthrough image",
    ) { path ->
        AsyncImage(model = path, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
    }
}

/**
 * A walkthrough step (app.editor.state.WalkthroughLambda variant 1): its title over its picture
 * ([show] with the step's two images), the after image once [isSelected]; a tap runs [onClick].
 */
@Composable
fun showWithData(data: WalkthroughData, isSelected: Boolean, animate: Boolean, onClick: () -> Unit, modifier: Modifier) {
    // The clickable modifier wraps the whole column, so a tap on the title also runs onClick.
    Column(modifier.clickable(onClick = onClick), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(data.title), modifier = Modifier.padding(16.dp))
        // isSelected becomes showAfter. weight(1f) gives the picture the column height that is
        // left after the title.
        show(data.beforeImagePath, data.afterImagePath, isSelected, animate, Modifier.fillMaxWidth().weight(1f))
    }
}
