/*
 * Gson-mapped hairstyle entry with a nullable name, id, thumbnail URL and preview list, plus a
 * premium flag. isPresetPreviewAvailable combines the flag with the preview list. toString joins
 * the fields with labels taken from encodedText.
 */
package ixvelio.app.remove.data

import androidx.fragment.app.u3d7u2138u235u3ec_u3f0
import com.google.gson.annotations.SerializedName
import app.ui.compose.StringDecryptor
import app.premium.TextDecoder

data class AIHairStyle(
    @SerializedName("name")
    val name: String?,
    @SerializedName("style_id")
    val styleId: String?,
    @SerializedName("thumbnail_url")
    val thumbnailUrl: String?,
    @SerializedName("premium")
    val isPremium: Boolean,
    @SerializedName("pro_preset_previews")
    val proPresetPreviews: List<ProPresetPreview>?
) {
    val isPresetPreviewAvailable: Boolean
        get() {
            // True only for a premium style whose preview list is non-null and non-empty, so a
            // premium style with null or empty previews gives false.
            return isPremium && !proPresetPreviews.isNullOrEmpty()
        }

    // The labels are stored encoded and decoded on every call
    override fun toString(): String {
        // In each call the second and third arguments step through encodedText back to back, 0+17
        // to 17, 17+10 to 27 and on to 74+1 = 75, the array's size, so each label owns one slice
        // and resizing one slice shifts all the later ones.
        return StringDecryptor.decrypt(encodedText, 0, 17, 1029) + name +
                StringDecryptor.decrypt(encodedText, 17, 10, 2424) + styleId +
                u3d7u2138u235u3ec_u3f0.ϻ_ϤϾ_ɮ(encodedText, 27, 15, 2341) + thumbnailUrl +
                TextDecoder.decode(encodedText, 42, 12, 356) + isPremium +
                StringDecryptor.decrypt(encodedText, 54, 20, 529) + proPresetPreviews +
                u3d7u2138u235u3ec_u3f0.ϻ_ϤϾ_ɮ(encodedText, 74, 1, 2507)
    }

    companion object {
        private val encodedText = shortArrayOf(
            1092, 1100, 1101, 1124, 1132, 1143, 1110, 1137, 1148, 1129, 1120, 1069, 1131,
            1124, 1128, 1120, 1080, 2388, 2392, 2315, 2316, 2305, 2324, 2333, 2353, 2332, 2373, 2313, 2309, 2385, 2381,
            2384, 2376, 2375, 2379, 2372, 2380, 2377, 2416, 2391, 2377, 2328, 328, 324, 269, 279, 308, 278, 257, 265,
            269, 273, 265, 345, 573, 561, 609, 611, 638, 577, 611, 628, 610, 628, 613, 577, 611, 628, 615, 632, 628,
            614, 610, 556, 2530
        )
    }
}
