package app.painting

import androidx.annotation.StringRes

/** The picker's title state: the feature it picks for, whose subtitle heads the screen. */
data class PickerUiState(val feature: PickerFeature? = null)

/** A feature the picker opens for; [subtitleRes] is null for a feature without a subtitle. */
data class PickerFeature(@StringRes val subtitleRes: Int? = null)
