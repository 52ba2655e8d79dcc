package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

/**
 * Remote config for the onboarding plan toggle.
 *
 * show_toggle - whether the toggle is shown.
 * default_on - whether the toggle starts switched on.
 */
data class OnboardingPlanConfig(
    @SerializedName("show_toggle") val showToggle: Boolean?,
    @SerializedName("default_on") val switchOn: Boolean?,
)
