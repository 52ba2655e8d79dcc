package ixvelio.app.remove.norvitra.data

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * A country's ID photo size, e.g. 35 by 45 mm printed at 600 dpi. The export is that size at the
 * template's dpi; the free export is the same size at the free dpi of NorviTraEditorConfig.
 */
@Parcelize
@Keep
data class PassportTemplate(
    @SerializedName("country")
    val country: String? = null,
    @SerializedName("document_type")
    val documentType: String? = null,
    @SerializedName("width")
    val width: Float,
    @SerializedName("height")
    val height: Float,
    @SerializedName("unit")
    val unit: String = "mm",
    @SerializedName("dpi")
    val dpi: Int = 300,
    @SerializedName("free_dpi")
    val freeDpi: Int = NorviTraEditorConfig().freeDpi,
    /** The face's share of the photo height, from chin to crown. */
    @SerializedName("face_height_ratio")
    val faceHeightRatio: Float = 0.5f,
    /** The gap above the head as a share of the photo height. */
    @SerializedName("head_to_top_ratio")
    val headToTopRatio: Float = 0.1f,
) : Parcelable {

    /** Millimetres per unit: mm, cm or inch. */
    private val unitMm: Float
        get() = when (unit) {
            "cm" -> 10f
            "inch", "in" -> 25.4f
            else -> 1f
        }

    private fun pixels(size: Float, dpi: Int): Int = Math.round(size * unitMm / 25.4f * dpi)

    val exportWidth: Int get() = pixels(width, dpi)
    val exportHeight: Int get() = pixels(height, dpi)
    val freeExportWidth: Int get() = pixels(width, freeDpi)
    val freeExportHeight: Int get() = pixels(height, freeDpi)

    /** The printed size, e.g. "35x45 mm". */
    val sizeText: String
        get() = "${width.toString().removeSuffix(".0")}x${height.toString().removeSuffix(".0")} $unit"

    companion object {
        /** The free export's dpi, the editor config's default (the save sheet's free option). */
        @JvmField
        val FREE_DPI: Int = NorviTraEditorConfig().freeDpi
    }
}
