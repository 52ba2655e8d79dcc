package com.facebook

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import androidx.activity.result.ActivityResultLauncher

/** Opens the main editor on a photo, or on the result a tool hands on. */
object f_2 {
    /**
     * Opens the editor (MainEditorActivity) on [inputUri] for the tool [source]; a template and the
     * removed images go with it when given.
     */
    @JvmStatic
    fun w(
        activity: Activity,
        inputUri: Uri,
        source: String? = null,
        shouldShowAds: Boolean = false,
        template: Parcelable? = null,
        composedSceneData: List<Parcelable>? = null,
        extra: Any? = null,
        mask: Int = 0,
    ) {
        val intent = Intent().setClassName(activity, "ixvelio.app.remove.screen.editor.MainEditorActivity")
            .putExtra("uri", inputUri)
            .putExtra("service", source)
            .putExtra("ARG_IS_SAMPLE_IMAGE", false)
        if (template != null) intent.putExtra("template", template)
        if (composedSceneData != null) intent.putParcelableArrayListExtra("removed_image_data_list", ArrayList(composedSceneData))
        activity.startActivity(intent)
    }

    /**
     * Opens the editor on [inputUri] for the tool [source] with a template and the removed images
     * through [launcher], so the opener gets the editor's result; [defaults] is the call's
     * default-argument mask, where bit 16 means no [resultUri] was given. A tool opened on a picked
     * photo hands its [resultUri] on this way (no template, no mask): the editor opens on [inputUri]
     * with the result as its first step (`result_uri`).
     */
    @JvmStatic
    fun w(
        activity: Activity,
        inputUri: Uri,
        source: String?,
        launcher: ActivityResultLauncher<Intent>,
        resultUri: Uri?,
        template: Parcelable? = null,
        composedSceneData: List<Parcelable>? = null,
        defaults: Int = 0,
    ) {
        val intent = Intent().setClassName(activity, "ixvelio.app.remove.screen.editor.MainEditorActivity")
            .putExtra("uri", inputUri)
            .putExtra("service", source)
            .putExtra("ARG_IS_SAMPLE_IMAGE", false)
        if (defaults and 16 == 0 && resultUri != null) intent.putExtra("result_uri", resultUri)
        if (template != null) intent.putExtra("template", template)
        if (composedSceneData != null) intent.putParcelableArrayListExtra("removed_image_data_list", ArrayList(composedSceneData))
        launcher.launch(intent)
    }
}
