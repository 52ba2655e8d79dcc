/*
 * Shows a Google Mobile Ads banner in Compose. A full-width box with a 56 dp minimum height holds
 * an AdView that AndroidView's factory builds, sizes, points at the unit id and starts loading. A
 * finished load is reported through onLoaded. The built view is also stored in remembered state,
 * so the disposable effect can destroy it later.
 */
package app.ads

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

@Composable
fun AdBanner(modifier: Modifier = Modifier, onLoaded: () -> Unit = {}) {
    val adUnitId = "YOUR_BANNER_AD_UNIT_ID"
    // The view is kept here only so the view can be destroyed on dispose.
    val adView = remember { mutableStateOf<AdView?>(null) }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 56.dp)
            .padding(top = 2.dp),
        contentAlignment = Alignment.BottomCenter
    ) {
        AndroidView(
            factory = { context ->
                AdView(context).apply {
                    setAdSize(AdSize.BANNER)
                    this.adUnitId = adUnitId
                    adListener = object : AdListener() {
                        override fun onAdLoaded() {
                            onLoaded()
                        }
                    }
                    // Loading starts inside the factory, so it runs once for each view built, not
                    // on every recomposition.
                    loadAd(AdRequest.Builder().build())
                    adView.value = this
                }
            },
            modifier = Modifier.fillMaxWidth()
        )
    }
    // Releases the banner view when it leaves the composition.
    DisposableEffect(adUnitId) {
        // If the factory never ran, the state is still null and nothing is destroyed.
        onDispose { adView.value?.destroy() }
    }
}
