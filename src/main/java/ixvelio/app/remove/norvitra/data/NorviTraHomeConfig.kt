/*
 * Holds home settings read by Gson and passed as a Parcelable; the flags are private and read only
 * through getters that turn null into true.
 */
package ixvelio.app.remove.norvitra.data

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class NorviTraHomeConfig(
    @SerializedName("template_from_api")
    private val templateFromApi: Boolean? = true,

    @SerializedName("auto_detect_country")
    private val autoDetectCountry: Boolean? = true,
) : Parcelable {

    /**
     * A null flag falls back to true, the same value as the default.
     */
    fun getAutoDetectCountry() = autoDetectCountry ?: true

    fun getTemplateFromApi() = templateFromApi ?: true
}
