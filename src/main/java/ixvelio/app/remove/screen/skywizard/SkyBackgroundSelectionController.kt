/*
 * Builds the Epoxy list of sky background choices, and requests a model rebuild whenever any of
 * its observable properties is assigned. Each background becomes one item model keyed by its URL.
 * An item is selected when its URL equals selectedItemId, loading only when it is that selected
 * item and isLoading is set, and it shows the pro badge only for pro backgrounds when the user is
 * not pro. Item clicks go through the callbacks object, which the click handler casts to
 * SkyWizardCallbacks to reach the activity.
 */
package ixvelio.app.remove.screen.skywizard

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.coroutines.AppBridge
import com.airbnb.epoxy.EpoxyController
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import kotlin.properties.Delegates
import ixvelio.app.remove.data.PhotoBackground

class SkyBackgroundSelectionController : EpoxyController() {
    /**
     * Every assignment, even of an equal value, requests a rebuild; a null list produces no
     * models.
     */
    var backgrounds: List<PhotoBackground>? by Delegates.observable<List<PhotoBackground>?>(null) { _, _, _ ->
        requestModelBuild()
    }

    var selectedItemId: String? by Delegates.observable<String?>(null) { _, _, _ ->
        requestModelBuild()
    }

    var isLoading: Boolean by Delegates.observable(false) { _, _, _ ->
        requestModelBuild()
    }

    var callbacks: Callbacks? by Delegates.observable<Callbacks?>(null) { _, _, _ ->
        requestModelBuild()
    }

    var isProUser: Boolean by Delegates.observable(false) { _, _, _ ->
        requestModelBuild()
    }

    override fun buildModels() {
        backgrounds?.forEach { background ->
            val isSelected = background.url == selectedItemId
            add(
                SkyBackgroundItemModel().apply {
                    // Using the URL as the model id lets Epoxy match an item to the same
                    // background across rebuilds.
                    id(background.url)
                    photoBackground = background
                    assignedAttributes.set(0)
                    // Example: with isLoading true, only the selected item gets loading true;
                    // every other item stays false.
                    loading = isLoading && isSelected
                    itemSelected = isSelected
                    // Example: a non-pro user sees the badge on pro backgrounds; a pro user sees
                    // it on none.
                    pro = !isProUser && AppBridge.isTrue(background.isPro)
                    clickListener = View.OnClickListener {
                        // Nothing happens while callbacks is null; the cast below throws
                        // ClassCastException for any other Callbacks implementation.
                        callbacks?.let { cb ->
                            val photoBackground = background
                            val skyWizardCallbacks = cb as SkyWizardCallbacks
                            val activity = skyWizardCallbacks.activity
                            // This compares against the view model's current selection, not
                            // selectedItemId, so clicking the active background toggles the
                            // settings panel instead of reselecting it.
                            if (photoBackground.url == activity.viewModel.uiState.value.selectedBackground?.url) {
                                activity.toggleEffectSettings()
                                Firebase.analytics.logEvent(
                                    "SKY_EDITOR_CLICK_ACTIVATED_EFFECT",
                                    Bundle()
                                )
                            } else {
                                activity.viewModel.onBackgroundChange(photoBackground)
                                Firebase.analytics.logEvent(
                                    "SKY_EDITOR_CLICK_EFFECT",
                                    bundleOf("effect_name" to photoBackground.name.orEmpty())
                                )
                            }
                        }
                    }
                },
            )

            // The 8dp space after each item is the item's end margin (see
            // SkyBackgroundItemModel.buildView).

        }
    }

    /**
     * Has no members; the click handler relies on the runtime type instead.
     */
    interface Callbacks
}
