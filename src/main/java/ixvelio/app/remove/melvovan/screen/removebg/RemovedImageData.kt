package ixvelio.app.remove.melvovan.screen.removebg

import android.graphics.Rect
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.data.template.Concept
import ixvelio.app.remove.melvovan.data.template.Image
import ixvelio.app.remove.melvovan.data.template.Position
import ixvelio.app.remove.melvovan.screen.backgroundgeneration.fitSize

/**
 * Holds the URIs and boxes for one background-removal result, so it can be passed in a Bundle or
 * Intent.
 */
data class RemovedImageData(
    val originUri: Uri,
    val maskUri: Uri,
    val rmbgUri: Uri,
    val objecturi: Uri,
    val objectMaskUri: Uri,
    val originBox: Rect,
    val objectBox: Rect,
    val label: String? = null,
    val assetUri: Uri? = null,
) : Parcelable {
    /**
     * A picked image kept whole, as the layer editor hands it on without a cut-out: the input is
     * both the image and its subject, the mask covers it, the rects are its bounds. The inpainting,
     * resized background and partial images of an outpainting result have no place here.
     */
    constructor(
        inputImagePath: Uri,
        inpaintingImagePath: Uri,
        originalImagePath: Uri,
        maskImagePath: Uri,
        resizeBackgroundImagePath: Uri,
        outpaintingRect: Rect,
        realOutpaintingRect: Rect,
        partialImagePath: String
    ) : this(originalImagePath, maskImagePath, inputImagePath, inputImagePath, maskImagePath, outpaintingRect, realOutpaintingRect)

    override fun describeContents(): Int = 0

    /**
     * The cut-out subject as a template's replaceable main concept, already filled with the user's
     * photo (not a sample): the object image, fitted into the canvas and centred.
     */
    fun toConcept(aspectRatio: AspectRatio): Concept {
        val size = fitSize(objectBox.width().toFloat() / objectBox.height(), aspectRatio.width, aspectRatio.height)
        return Concept(
            id = "main",
            image = Image(objecturi.toString(), width = size.width, height = size.height),
            position = Position(),
            wasReplaced = true,
            isReplaceable = true,
            isMain = true
        )
    }

    /**
     * This write order is the parcel layout, so any reader must read the fields back in exactly
     * this order. The label is written as a nullable string, and assetUri is written last as a
     * nullable parcelable.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(originUri, flags)
        dest.writeParcelable(maskUri, flags)
        dest.writeParcelable(rmbgUri, flags)
        dest.writeParcelable(objecturi, flags)
        dest.writeParcelable(objectMaskUri, flags)
        dest.writeParcelable(originBox, flags)
        dest.writeParcelable(objectBox, flags)
        dest.writeString(label)
        dest.writeParcelable(assetUri, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RemovedImageData> = object : Parcelable.Creator<RemovedImageData> {
            // Reads the fields back in writeToParcel's order.
            override fun createFromParcel(parcel: Parcel): RemovedImageData {
                val loader = RemovedImageData::class.java.classLoader
                return RemovedImageData(
                    parcel.readParcelable(loader)!!, parcel.readParcelable(loader)!!, parcel.readParcelable(loader)!!,
                    parcel.readParcelable(loader)!!, parcel.readParcelable(loader)!!,
                    parcel.readParcelable(loader)!!, parcel.readParcelable(loader)!!,
                    parcel.readString(), parcel.readParcelable(loader),
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<RemovedImageData>(size)
        }
    }
}
