/*
 * Shows the passport export size and the plan's price line. Once isLoaded is true, it shows the
 * saved photos side by side in equal widths; before that a spinner stands in. It counts images
 * that finish loading, so onDoneLoadingPhotos runs when every photo has loaded, or at once when
 * there are none.
 */
package norvitra

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dialog.binding.EnhanceState
import coil.compose.AsyncImage
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.norvitra.data.PassportTemplate

/**
 * The passport preview (a_2.h of the decompile): the template's export size, the plan's price and
 * the saved photos; until [isLoaded] a progress shows, and once every photo has loaded
 * [onDoneLoadingPhotos] runs.
 */
@Composable
fun PassportPreview(
    template: PassportTemplate?,
    planItem: EnhanceState?,
    isLoaded: Boolean,
    onDoneLoadingPhotos: () -> Unit,
    modifier: Modifier?,
    photos: List<SaveImageResult>,
) {
    Column((modifier ?: Modifier).fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        template?.let { Text("${it.exportWidth} × ${it.exportHeight} px", style = MaterialTheme.typography.titleMedium) }
        planItem?.let { OptionFeatureText(it.formattedPrice, null) }
        if (!isLoaded) {
            CircularProgressIndicator()
        } else {
            // The counter restarts at 0 whenever a new photos list arrives, because remember is
            // keyed on it. With three photos, the third success brings it to 3 and fires the
            // callback.
            val loaded = remember(photos) { mutableIntStateOf(0) }
            // An empty list has no image that could succeed, so this effect calls the callback
            // directly. It runs again for each new list.
            LaunchedEffect(photos) { if (photos.isEmpty()) onDoneLoadingPhotos() }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                photos.forEach {
                    // Only successful loads count toward photos.size; a load that fails never
                    // increments the counter.
                    AsyncImage(
                        model = it.savedUri,
                        contentDescription = null,
                        modifier = Modifier.weight(1f),
                        onSuccess = { if (++loaded.intValue == photos.size) onDoneLoadingPhotos() },
                    )
                }
            }
        }
    }
}
