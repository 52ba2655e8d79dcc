/*
 * Loads a URI into the bound crop image view asynchronously, and binding must be non-null or !!
 * throws.
 */
package ixvelio.app.remove.screen.removebg.crop

import android.net.Uri

class SetImageUriLambda(val fragment: CropImageFragment) {

    suspend operator fun invoke(uri: Uri) {
        fragment.binding!!.cropImageView.setImageUriAsync(uri)
    }
}
