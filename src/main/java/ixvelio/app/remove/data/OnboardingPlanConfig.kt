package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName as b_2

/**
 * Remote config for the onboarding plan toggle.
 *
 * show_toggle - whether the toggle is shown.
 * default_on - whether the toggle starts switched on.
 */
data class OnboardingPlanConfig(
    @b_2("show_toggle") val showToggle: Boolean?,
    @b_2("default_on") val switchOn: Boolean?,
)
