/*
 * Turns a list of SnapService entries into one ServiceItemModel each. Every public property is
 * observable, so any assignment calls requestModelBuild and the row is redrawn with the new list,
 * limit flag, selection or callbacks.
 */
package ixvelio.app.remove.screen.editor.customview

import android.annotation.SuppressLint
import android.view.View
import com.airbnb.epoxy.EpoxyController
import kotlin.properties.Delegates
import app.dialog.binding.SnapService

class ServicesEpoxyController : EpoxyController() {
    var services: List<SnapService> by Delegates.observable<List<SnapService>>(emptyList()) { _, _, _ ->
        requestModelBuild()
    }

    var reachLimit: Boolean by Delegates.observable(false) { _, _, _ -> requestModelBuild() }

    var selectedService: String? by Delegates.observable<String?>(null) { _, _, _ -> requestModelBuild() }
    private fun shouldHighlightService(service: String?): Boolean {
        // Only "remove_text" and "remove_wire" can be highlighted, and only when they match
        // selectedService.
        return (selectedService == service) && (service == "remove_text" || service == "remove_wire")
    }

    private fun shouldShowLimitBadge(service: String?): Boolean {
        // The limit badge likewise appears only on those two services.
        return reachLimit && (service == "remove_text" || service == "remove_wire")
    }

    var callbacks: ServiceCallbacks? by Delegates.observable<ServiceCallbacks?>(null) { _, _, _ ->
        requestModelBuild()
    }
    @SuppressLint("CheckResult")
    override fun buildModels() {
        services.forEach { service ->
            ServiceItemModel().apply {
                // Each model is keyed by its service string.
                id(service.service)
                service(service)
                reachLimit(shouldShowLimitBadge(service = service.service))
                itemSelected(shouldHighlightService(service = service.service))
                onItemClick(View.OnClickListener {
                    // The listener reads callbacks when tapped, not when built.
                    callbacks?.onServiceClick(service)
                })
                add(this)
            }
        }
    }
}
