/*
 * Turns each PickupImageState from the picker into UI: a loading dialog while loading, an error
 * dialog on failure, and on success a screen chosen by the service string. Success branches either
 * build an Intent, which launchIntent starts through the result launcher or startActivity, or
 * start the editor themselves through startEditor and yield null. Editor-style services mostly
 * receive the optimized uri, while most feature screens receive the original one. After an error
 * or any success the picker delegate is reset, so the state returns to Idle and the next pick is
 * accepted.
 */
package ixvelio.app.remove.screen.picker

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import app.remove.ui2.BaseActivity
import app.remove.ui2.RemoveViewModel
import app.error.ConnectivityErrorState
import app.remove.scan.ImageProcessor
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.aiart.AiArtActivity
import ixvelio.app.remove.screen.aihair.AiHairActivity
import ixvelio.app.remove.screen.skywizard.SkyWizardActivity
import ixvelio.app.remove.screen.restyle.RestyleActivity
import ixvelio.app.remove.screen.blurbg.BlurBgActivity
import ixvelio.app.remove.screen.crop.CropActivity
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity
import ixvelio.app.remove.screen.profilephoto.ProfilePhotoActivity
import ixvelio.app.remove.screen.removebg.RemoveBackgroundActivity
import ixvelio.app.remove.screen.restore.RestorationActivity
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerEditorActivity
import android.net.Uri as AndroidUri
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import state.PickupImageState
import template.FragmentArgs
import util.orFalse

/**
 * useResultLauncher and resultLauncher together decide delivery: a built intent goes through the
 * launcher only when the flag is true and the launcher is non-null, and in that case putUriExtra
 * leaves out the uri extra.
 */
class PickupStateHandler(
    val activity: BaseActivity,
    imagePickerHandler: ImagePickerDelegate,
    private val useResultLauncher: Boolean,
    private val resultLauncher: ActivityResultLauncher<Intent>?,
) {

    /**
     * The delegate must be a RemoveViewModel, or construction throws ClassCastException; the reset
     * calls cast it back to ImagePickerDelegate.
     */
    private val imagePickerHandler = imagePickerHandler as RemoveViewModel

    fun Intent.putUriExtra(uri: Uri) {
        // This is the same condition as the startActivity fallback in launchIntent, so the uri
        // extra is added exactly when the intent will be started with startActivity.
        if (!useResultLauncher || resultLauncher == null) putExtra("uri", uri)
    }

    fun handlePickupState(pickupImageState: PickupImageState) {
        when (pickupImageState) {

            is PickupImageState.Loading -> {
                // The dialog stays up until an Error or Success state dismisses it.
                activity.showLoadingDialog()
            }

            PickupImageState.Error -> {
                activity.dismissLoadingDialog()
                // reset moves the state from Error back to Idle, so a new pick can start.
                activity.showApiErrorDialog()
                (imagePickerHandler as ImagePickerDelegate).reset()
            }

            is PickupImageState.Success -> {
                activity.dismissLoadingDialog()
                val kind = pickupImageState.service
                val originalUri = pickupImageState.originalUri
                val optimizedUri = pickupImageState.optimizedUri
                // A null result means the branch has already started a screen or shown a dialog,
                // so launchIntent is skipped.
                val intent: Intent? = when (kind) {
                    "passport_maker" -> {
                        // The profile photo uploads a file (NorviTraViewModel): the picker's working copy.
                        Intent(
                            activity,
                            ProfilePhotoActivity::class.java
                        ).putExtra("ARG_IS_SAMPLE_IMAGE", activity.isSampleImage)
                            .apply { putUriExtra(optimizedUri) }
                    }

                    "adjust" -> {
                        // Editor services go straight to startActivity with the optimized uri,
                        // bypassing both the result launcher and the putUriExtra rule.
                        startEditor(
                            context = activity,
                            uri = optimizedUri,
                            source = kind,
                            isSampleImage = activity.isSampleImage
                        )
                        null
                    }

                    "add_text" -> {
                        startEditor(
                            context = activity,
                            uri = optimizedUri,
                            source = kind,
                            isSampleImage = activity.isSampleImage
                        )
                        null
                    }

                    "ai_skin" -> {
                        // Started by class name, so a missing activity class shows up only when
                        // the intent is launched.
                        Intent().setClassName(activity, "ixvelio.app.remove.screen.galtavik.GaltaVikActivity")
                            .putExtra("ARG_IS_SAMPLE_IMAGE", activity.isSampleImage)
                            .apply { putUriExtra(originalUri) }
                    }

                    "filters" -> {
                        startEditor(
                            context = activity,
                            uri = optimizedUri,
                            source = kind,
                            isSampleImage = activity.isSampleImage
                        )
                        null
                    }

                    "enhance_image" -> {
                        Intent(activity, EnhanceImageActivity::class.java)
                            .putExtra("ARG_IS_SAMPLE_IMAGE", activity.isSampleImage)
                            .apply { putUriExtra(originalUri) }
                    }

                    "enhance_video" -> {
                        // The video uri goes in the intent data rather than in an extra, so it is
                        // set whether or not the result launcher is used.
                        Intent(activity, VideoEnhancerEditorActivity::class.java)
                            .putExtra("ARG_IS_SAMPLE_IMAGE", activity.isSampleImage)
                            .apply { data = originalUri }
                    }

                    "remove_text" -> {
                        // Text and wire removal open the editor with the original uri, unlike the
                        // other editor services.
                        startEditor(
                            context = activity,
                            uri = originalUri,
                            source = "remove_text",
                            isSampleImage = activity.isSampleImage
                        )
                        null
                    }

                    "remove_wire" -> {
                        startEditor(
                            context = activity,
                            uri = originalUri,
                            source = "remove_wire",
                            isSampleImage = activity.isSampleImage
                        )
                        null
                    }

                    "crop" -> {
                        Intent(activity, CropActivity::class.java)
                            .putExtra("ARG_IS_SAMPLE_IMAGE", activity.isSampleImage)
                            .apply { putUriExtra(originalUri) }
                    }

                    "anime" -> {
                        Intent(activity, AiArtActivity::class.java)
                            .putExtra("ARG_IS_SAMPLE_IMAGE", activity.isSampleImage)
                            .apply { putUriExtra(originalUri) }
                    }

                    "remove_background" -> {
                        Intent(activity, RemoveBackgroundActivity::class.java)
                            .putExtra("ARG_IS_SAMPLE_IMAGE", activity.isSampleImage)
                            .apply { putUriExtra(originalUri) }
                    }

                    "blur_background" -> {
                        Intent(activity, BlurBgActivity::class.java)
                            .putExtra("ARG_IS_SAMPLE_IMAGE", activity.isSampleImage)
                            .apply { putUriExtra(originalUri) }
                    }

                    "restoration" -> {
                        Intent(activity, RestorationActivity::class.java)
                            .putExtra("ARG_IS_SAMPLE_IMAGE", activity.isSampleImage)
                            .apply { putUriExtra(originalUri) }
                    }

                    "hair_ai" -> {
                        Intent(activity, AiHairActivity::class.java)
                            .putExtra("ARG_IS_SAMPLE_IMAGE", activity.isSampleImage)
                            .apply { putUriExtra(originalUri) }
                    }

                    "restyle" -> {
                        Intent(activity, RestyleActivity::class.java)
                            .putExtra("ARG_IS_SAMPLE_IMAGE", activity.isSampleImage)
                            .apply { putUriExtra(originalUri) }
                    }

                    "sky_wizard" -> {
                        Intent(activity, SkyWizardActivity::class.java)
                            .putExtra("ARG_IS_SAMPLE_IMAGE", activity.isSampleImage)
                            .apply { putUriExtra(originalUri) }
                    }

                    "remove_object" -> {
                        Intent().setClassName(activity, "ixvelio.app.remove.screen.removeobj.RemoveObjectActivity")
                            .putExtra("ARG_IS_SAMPLE_IMAGE", activity.isSampleImage)
                            .apply { putUriExtra(originalUri) }
                    }

                    "editor_preview" -> {
                        startEditor(
                            context = activity,
                            uri = optimizedUri,
                            source = kind,
                            isSampleImage = activity.isSampleImage
                        )
                        null
                    }

                    "assistant" -> {
                        startEditor(
                            context = activity,
                            uri = optimizedUri,
                            source = kind,
                            isSampleImage = activity.isSampleImage
                        )
                        null
                    }

                    "stickers" -> {
                        startEditor(
                            context = activity,
                            uri = optimizedUri,
                            source = kind,
                            isSampleImage = activity.isSampleImage
                        )
                        null
                    }

                    "templates" -> {
                        // Reads the template from the hosting activity's own intent; with no
                        // template this branch starts nothing.
                        val template = activity.intent.getParcelableExtra<Template>("template")
                        if (template != null) {
                            val replaceableConcept =
                                template.concepts.orEmpty().firstOrNull {
                                    // Picks the first concept marked replaceable that is not
                                    // flagged isNotRemoveBg; an empty or null list yields none.
                                    it.isReplaceable.orFalse() && !it.isNotRemoveBg.orFalse()
                                }
                            // This path launches only through resultLauncher and ignores
                            // useResultLauncher, so with a null launcher nothing opens; the built
                            // intent is not returned, because the branch yields null.
                            if (replaceableConcept != null) {
                                // Replaceable concepts need the subject detected and cut out first.
                                Intent().setClassName(activity, "ixvelio.app.remove.melvovan.screen.removebg.DetectAndRemoveBackgroundActivity")
                                    .putExtra("FROM_EDITOR", false)
                                    .apply { data = optimizedUri }
                                    .also { resultLauncher?.launch(it) }
                            } else {
                                // Without a readable size no editor starts, and the user sees
                                // nothing further.
                                val size = ImageProcessor.getImageSize(optimizedUri)
                                if (size != null) {
                                    // For a 1080x1920 image the bound is Rect(0, 0, 1080, 1920),
                                    // covering the whole image, and it fills both rectangle slots.
                                    val bound = Rect(0, 0, size.first, size.second)
                                    val removeBgData =
                                        RemovedImageData(
                                            optimizedUri,
                                            Uri.EMPTY,
                                            optimizedUri,
                                            optimizedUri,
                                            Uri.EMPTY,
                                            bound,
                                            bound,
                                            "",
                                        )

                                    // The copy gets concepts rebuilt by
                                    // FragmentArgs.replaceConcepts from this data, and the
                                    // template read from the intent is left unchanged.
                                    val updatedTemplate = template.copy(
                                        concepts = FragmentArgs.replaceConcepts(removeBgData, template)
                                    )

                                    // Opens the editor as the remove_background service, not as
                                    // templates, and passes the updated template and the single
                                    // RemovedImageData as the list extra.
                                    startEditor(
                                        context = activity,
                                        uri = optimizedUri,
                                        source = "remove_background",
                                        isSampleImage = activity.isSampleImage,
                                        template = updatedTemplate,
                                        outputBitmapData = listOf(removeBgData)
                                    )
                                }
                            }
                        }
                        null
                    }

                    else -> {
                        // Any service string not matched above shows an update prompt instead of a
                        // screen.
                        activity.showErrorDialog(
                            ConnectivityErrorState(
                                R.string.update_app_message,
                                R.string.popup_force_update_btn_update,
                                3
                            ),
                            null,
                            { _ ->
                                // No store app: the web listing, when a browser can open it.
                                try {
                                    // An ActivityNotFoundException from the market link moves on
                                    // to the web listing, and any failure there is swallowed by
                                    // runCatching.
                                    activity.startActivity(Intent(Intent.ACTION_VIEW, AndroidUri.parse("market://details?id=ixvelio.app.remove")))
                                } catch (e: android.content.ActivityNotFoundException) {
                                    runCatching { activity.startActivity(Intent(Intent.ACTION_VIEW, AndroidUri.parse("https://play.google.com/store/apps/details?id=ixvelio.app.remove"))) }
                                }
                            }
                        )
                        null
                    }
                }

                // The reset after this runs on every success path, including templates with no
                // readable size and unknown services, so the picker never stays in Success.
                if (intent != null) launchIntent(intent)

                (imagePickerHandler as ImagePickerDelegate).reset()
            }

            // Idle needs no UI change; it is the state that reset leaves behind.
            PickupImageState.Idle -> {}
        }
    }

    /**
     * MainEditorActivity.start, by class name while the editor is not compiled: the same extras.
     */
    private fun startEditor(
        context: android.content.Context,
        uri: Uri,
        source: String? = null,
        isSampleImage: Boolean = false,
        template: Template? = null,
        outputBitmapData: List<RemovedImageData>? = null,
    ) {
        // Unlike putUriExtra, this always sets the uri extra, and the editor is always started
        // with startActivity rather than the result launcher.
        val intent = Intent().setClassName(context, "ixvelio.app.remove.screen.editor.MainEditorActivity")
            .putExtra("uri", uri)
            .putExtra("service", source)
            .putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
        // Optional extras are added only when given, so a plain editor launch carries just uri,
        // service and the sample flag.
        if (template != null) intent.putExtra("template", template)
        if (outputBitmapData != null) intent.putParcelableArrayListExtra("removed_image_data_list", ArrayList(outputBitmapData))
        context.startActivity(intent)
    }

    fun launchIntent(intent: Intent) {
        // resultLauncher is a private val, so this null check smart-casts it for the next line;
        // otherwise startActivity is used, the case in which putUriExtra added the uri.
        if (useResultLauncher && resultLauncher != null) {
            resultLauncher.launch(intent)
            return
        }
        activity.startActivity(intent)
    }
}
