package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

/**
 * The "HOME_ANIMATION_CONFIG" remote value: which home animations play; every key may be absent.
 */
data class HomeAnimationConfig(
    @SerializedName("service_icon_animation") val serviceIconAnimation: Boolean?,
    @SerializedName("banner_animation") val bannerAnimation: Boolean?,
    @SerializedName("pro_button_animation") val proButtonAnimation: Boolean?,
    @SerializedName("expand_animation") val expandAnimation: Boolean?,
)
