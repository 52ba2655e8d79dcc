/*
 * Picks an image for a named service on a main-thread coroutine scope and works out the largest
 * image side each service accepts. pickImage checks the shared mutableState so that a second pick
 * cannot start while one is loading, then hands the uri and service to setImageUri along with this
 * object. reset returns the state to Idle unless a load is running, and observers read the same
 * flow through state. getMaxDimension maps a service string to a pixel limit, mostly from
 * RemoteConfigManager values chosen by premium status, with built-in fallbacks when a value is
 * missing.
 */
package ixvelio.app.remove.screen.picker

import android.net.Uri
import app.remove.scan.ImageProcessor
import app.remove.scan.RemoteConfigManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ixvelio.app.remove.data.AIHairConfig
import ixvelio.app.remove.data.BlurBgConfig
import ixvelio.app.remove.data.EditorConfig
import state.PickupImageState
import app.coroutines.AppBridge.isPremium

class ImagePickerViewModel2(val repository: ImageProcessor) : ImagePickerDelegate {
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope and later picks;
     * Main.immediate runs the coroutine at once when the caller is already on the main thread.
     */
    val scope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    val mutableState = MutableStateFlow<PickupImageState>(PickupImageState.Idle)
    override val state: StateFlow<PickupImageState> = mutableState

    override fun reset() {
        with(mutableState) {
            // A running load is never cleared, so a reset during a pick cannot drop the Loading
            // state before its result arrives.
            if (value !is PickupImageState.Loading) update { PickupImageState.Idle }
        }
    }

    override fun pickImage(uri: Uri, service: String) {
        // A pick made while another is loading is ignored, not queued.
        if (mutableState.value is PickupImageState.Loading) return
        scope.launch {
            setImageUri(
                cause = uri,
                mode = service,
                viewModel = this@ImagePickerViewModel2,
            )
        }
    }

    // Largest image side allowed for the given service.
    fun getMaxDimension(service: String, uri: Uri): Int = when (service) {
        "passport_maker" -> 5500

        "adjust", "add_text", "filters", "crop", "editor_preview", "assistant", "stickers" -> {
            // Falls back to EditorConfig.Default when the lookup under LOCAL_EDITOR returns null.
            val deviceConfig: EditorConfig =
                RemoteConfigManager.getObject(EditorConfig::class.java, "LOCAL_EDITOR") as EditorConfig?
                    ?: EditorConfig.Default
            deviceConfig.maxBitmapDimension
        }

        "ai_skin" -> {
            if (isPremium()) RemoteConfigManager.galtaVikConfig.premiumDimension
            else RemoteConfigManager.galtaVikConfig.freeDimension
        }

        "enhance_image" -> {
            // Missing remote sizes default to 1200 for the target size and 3000 for the hard cap.
            val max: Int =
                (if (isPremium()) RemoteConfigManager.editorTemplates.premiumUploadImageSize
                else RemoteConfigManager.editorTemplates.standardUploadImageSize)
                    ?: 1200
            val maxSupported: Int =
                (if (isPremium()) RemoteConfigManager.editorTemplates.premiumMaxSupportedImageSize
                else RemoteConfigManager.editorTemplates.standardMaxSupportedImageSize)
                    ?: 3000

            // With the defaults, a 2000x1000 image gives min(2000, 1200) = 1200, an 800x600 image
            // keeps 800, a 4000x2000 image exceeds 3000 and gets 3000, and an unreadable size also
            // gets 3000.
            ImageProcessor.getImageSize(uri)
                ?.let { (width, height) ->
                    maxOf(width, height).let { if (it <= maxSupported) minOf(it, max) else maxSupported }
                } ?: maxSupported
        }

        "remove_text", "remove_wire", "remove_object" -> RemoteConfigManager.standardDimension

        "anime" -> {
            // A configured value that is zero or negative after toInt becomes 1280.
            val animeDim = RemoteConfigManager
                .animeTransformConfig
                .maxDimension
                .toInt()
                .takeIf { it > 0 } ?: 1280
            animeDim
        }

        "remove_background", "templates" -> {
            // The premium dimension is used whatever the subscription state.
            isPremium()
            RemoteConfigManager.removeBgConfig.premiumDimension
        }

        "blur_background" -> {
            (RemoteConfigManager.getObject(BlurBgConfig::class.java, "BLUR_BG_CONFIG") as BlurBgConfig?
                ?: BlurBgConfig(2000, 3000, 1200)).previewDimension
        }

        "restoration" -> {
            if (isPremium()) RemoteConfigManager.restorationConfig.premiumDimension
            else RemoteConfigManager.restorationConfig.freeDimension
        }

        "hair_ai" -> {
            (RemoteConfigManager.getObject(AIHairConfig::class.java, "AI_HAIR_TRANSFORM_CONFIG") as AIHairConfig?
                ?: AIHairConfig(2000, 3000)).premiumDimension
        }

        "restyle" -> if (isPremium())
            // A missing restyleConfig falls back to standardDimension for both premium and free
            // users.
            RemoteConfigManager.restyleConfig?.premiumDimension ?: RemoteConfigManager.standardDimension
        else RemoteConfigManager.restyleConfig?.freeDimension
            ?: RemoteConfigManager.standardDimension

        "sky_wizard" -> {
            // The premium dimension is used whatever the subscription state.
            isPremium()
            // Services not listed below get Integer.MAX_VALUE, so this method puts no limit on
            // them.
            RemoteConfigManager.skyWizardConfig.premiumDimension
        }

        else -> Integer.MAX_VALUE
    }
}
