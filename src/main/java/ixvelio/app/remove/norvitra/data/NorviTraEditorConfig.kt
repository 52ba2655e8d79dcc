/*
 * Holds editor settings read by Gson and passed as a Parcelable, where @Keep stops shrinking from
 * removing or renaming the class.
 */
package ixvelio.app.remove.norvitra.data

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class NorviTraEditorConfig(
    @SerializedName("free_dpi")
    val freeDpi: Int = 300,

    @SerializedName("watermark")
    val watermark: Boolean? = true
) : Parcelable {

    fun isEnableWatermark(): Boolean {
        // A null watermark, such as an explicit JSON null, counts as enabled.
        return watermark ?: true
    }
}
