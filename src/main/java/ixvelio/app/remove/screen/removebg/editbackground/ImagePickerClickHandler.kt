/*
 * Handles the upload click. It opens the image picker through the fragment's launcher, then logs
 * an analytics event.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import android.content.Intent
import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

internal class ImagePickerClickHandler(
    private val fragment: EditBackgroundFragment
) : BackgroundSelectionCallbacks {

    override fun launchImagePicker() {
        val intent = Intent(fragment.requireContext(), RemoveBackgroundImagePickerActivity::class.java)
        // These extras tell the picker which feature called it and that it should return a result.
        intent.putExtra("FEATURE", "remove_background")
        intent.putExtra("SHOULD_SEND_RESULT", true)
        fragment.imagePickerLauncher.launch(intent)
        val bundle = Bundle()
        // Logged with an empty bundle, after the launch call.
        Firebase.analytics.logEvent("REMOVEBG_EDITBG_UPLOAD_CLICK_UPLOAD", bundle)
    }
}
