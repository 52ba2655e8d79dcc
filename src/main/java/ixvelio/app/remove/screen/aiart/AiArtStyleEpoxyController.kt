/*
 * Builds one list model per AnimeEffect, marking the one whose styleId equals selectedStyle.
 * Setting styles, selectedStyle or callbacks triggers a rebuild. A click goes through the
 * callbacks' activity: a premium effect without a preset preview opens the effect picker for
 * non-pro users. An effect with try-on data opens a sheet that selects the effect only after a
 * positive premium result, and any other effect is selected at once.
 */
package ixvelio.app.remove.screen.aiart

import android.view.View
import androidx.core.os.bundleOf
import com.airbnb.epoxy.EpoxyController
import androidx.fragment.app.DialogFragment
import app.ext.orFalse
import kotlin.properties.Delegates
import ixvelio.app.remove.data.AnimeEffect

class AiArtStyleEpoxyController : EpoxyController() {

    /**
     * Delegates.observable fires on every assignment, so setting an equal list still rebuilds the
     * models.
     */
    var styles: List<AnimeEffect> by Delegates.observable(emptyList()) { _, _, _ -> requestModelBuild() }

    var selectedStyle: String? by Delegates.observable(null) { _, _, _ -> requestModelBuild() }

    var callbacks: Callbacks? by Delegates.observable(null) { _, _, _ -> requestModelBuild() }

    interface Callbacks

    override fun buildModels() {
        for (effect in styles) {
            val model = AiArtStyleItemViewModel()
            // The styleId is the Epoxy model id used for diffing, so it should be unique within
            // styles.
            model.id(effect.styleId)
            model.style(effect)
            model.selected(selectedStyle == effect.styleId)
            model.clickListener(View.OnClickListener { onStyleClicked(effect) })
            add(model)
        }
    }

    /**
     * With no callbacks set, clicks do nothing.
     */
    private fun onStyleClicked(effect: AnimeEffect?) {
        val listener = callbacks
        if (listener != null) {
            // The only callbacks implementation forwards to its activity.
            val activity = (listener as AiArtStyleCallbacks).activity
            // orFalse turns null flags into false, so a null effect skips both checks and falls
            // through to selectEffect(null).
            if (!activity.getViewModel2().uiState.value.isProUser &&
                effect?.isPremium.orFalse() &&
                !effect?.isPresetPreviewAvailable().orFalse()
            ) {
                activity.launchEffectPicker()
            } else if (effect?.tryOnData != null) {
                val thumbnailUrl = effect.thumbnailUrl
                // A missing thumbnail is passed to the sheet as an empty string.
                val imageUrl = thumbnailUrl ?: ""
                val fragmentManager = activity.supportFragmentManager
                                val dialog = fragmentManager.fragmentFactory.instantiate(activity.classLoader, "ixvelio.app.remove.screen.aiart.TryOnBottomSheetFragment") as DialogFragment
                dialog.arguments = bundleOf("bundle_image_url" to imageUrl)
                // The activity is the lifecycle owner, and a later registration for
                // "premium_result" replaces this one. The effect is selected only when
                // "bundle_premium_result" is true.
                fragmentManager.setFragmentResultListener(
                    "premium_result",
                    activity,
                    { _, result -> if (result.getBoolean("bundle_premium_result")) activity.getViewModel2().selectEffect(effect) }
                )
                dialog.show(fragmentManager, null)
            } else {
                activity.getViewModel2().selectEffect(effect)
            }
        }
    }
}
