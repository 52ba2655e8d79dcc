/*
 * Inflates fragment_crop_image and looks up the crop step's four views once, at construction.
 * requireViewById throws if the layout lacks any of these ids, so a renamed id fails as soon as
 * the binding is built.
 */
package ixvelio.app.remove.screen.removebg.crop

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyRecyclerView
import com.canhub.cropper.CropImageView
import ixvelio.app.remove.R

/** Holds the crop step's views (layout fragment_crop_image). */
class FragmentCropImageBinding private constructor(val root: View) {
    val back: ImageView = root.requireViewById(R.id.back)
    val done: TextView = root.requireViewById(R.id.done)
    val cropImageView: CropImageView = root.requireViewById(R.id.cropImageView)
    val rvRatios: EpoxyRecyclerView = root.requireViewById(R.id.rvRatios)

    companion object {
        // attachToParent is passed straight to inflate; the fragment passes false and returns the
        // root itself.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentCropImageBinding(inflater.inflate(R.layout.fragment_crop_image, parent, attachToParent))
    }
}
