package ixvelio.app.remove.norvitra.data

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class NorviTraHomeConfig(
    @b_2("template_from_api")
    private val templateFromApi: Boolean? = true,

    @b_2("auto_detect_country")
    private val autoDetectCountry: Boolean? = true,
) : Parcelable {

    /**
     * A null from parsing falls back to true, so detection stays on unless explicitly disabled.
     */
    fun getAutoDetectCountry() = autoDetectCountry ?: true

    /**
     * Null also means true here, so templates come from the API by default.
     */
    fun getTemplateFromApi() = templateFromApi ?: true
}
