/*
 * Adds setters that each return the model for chaining, getters for faceId and selectable, and the
 * holder and layout that Epoxy binds.
 */
package app.remove.face

import android.graphics.Bitmap
import android.view.ViewParent
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import ixvelio.app.remove.R

/**
 * The model class Epoxy's annotation processor makes from AdditionalFaceEpoxyModel (the processor
 * is not part of this build): a setter and a getter for each attribute.
 */
class AdditionalFaceEpoxyModel_ : AdditionalFaceEpoxyModel() {

    override fun getDefaultLayout(): Int = R.layout.view_epx_additional_face

    override fun createNewHolder(parent: ViewParent): AdditionalFaceHolder = AdditionalFaceHolder()

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): AdditionalFaceEpoxyModel_ = apply { super.id(key, *otherKeys) }

    /**
     * onMutation comes first in each setter so Epoxy can reject a change to a model already added
     * to a built list.
     */
    fun faceBitmap(value: Bitmap?): AdditionalFaceEpoxyModel_ = apply { onMutation(); face = value }

    fun faceId(value: Int): AdditionalFaceEpoxyModel_ = apply { onMutation(); faceId = value }

    fun faceId(): Int = faceId

    /**
     * The path goes into the field bitmap; the Bitmap itself goes through faceBitmap into face.
     */
    fun bitmapPath(value: String?): AdditionalFaceEpoxyModel_ = apply { onMutation(); bitmap = value }

    fun label(value: String): AdditionalFaceEpoxyModel_ = apply { onMutation(); label = value }

    fun selected(value: Boolean): AdditionalFaceEpoxyModel_ = apply { onMutation(); selected = value }

    fun selectable(value: Boolean): AdditionalFaceEpoxyModel_ = apply { onMutation(); selectable = value }

    fun selectable(): Boolean = selectable

    fun clickListener(listener: OnModelClickListener<AdditionalFaceEpoxyModel_, AdditionalFaceHolder>?): AdditionalFaceEpoxyModel_ = apply {
        onMutation()
        // Null clears the listener; otherwise the wrapper passes this model and its bound holder
        // to it on click.
        clickListener = listener?.let { WrappedEpoxyModelClickListener(it) }
    }
}
