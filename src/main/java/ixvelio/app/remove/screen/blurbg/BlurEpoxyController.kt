/*
 * Builds one list row per blur filter from items. It marks the row whose type matches selectedItem
 * and takes each row's thumbnail from the map keyed by type. Every property setter requests a
 * model rebuild, so each of the collector's assignments schedules one. Row taps go through
 * callback, which must be a BlurBgCallback, and either toggle the intensity slider or ask the view
 * model to select the filter.
 */
package ixvelio.app.remove.screen.blurbg

import android.content.Context
import android.net.Uri
import android.view.View
import com.airbnb.epoxy.EpoxyController
import filter.FilterItem
import filtermodel.FilterItemModel_
import kotlin.properties.Delegates

class BlurEpoxyController(
    private val context: Context,
) : EpoxyController() {

    /**
     * A marker type with no members; the click handler casts it to BlurBgCallback to reach the
     * activity.
     */
    interface Callback

    var items: List<FilterItem> by Delegates.observable(emptyList()) { _, _, _ ->
        requestModelBuild()
    }
    var thumbnails: Map<String, Uri> by Delegates.observable(emptyMap()) { _, _, _ ->
        requestModelBuild()
    }
    var selectedItem: FilterItem? by Delegates.observable(null) { _, _, _ ->
        requestModelBuild()
    }
    var callback: Callback? by Delegates.observable(null) { _, _, _ ->
        requestModelBuild()
    }

    override fun buildModels() {
        items.forEach { item ->
            FilterItemModel_()
                .id(item.type)
                .name(context.getString(item.name))
                .selected(item.type == selectedItem?.type)
                .needUpload(false)
                .loading(item.thumbnail != null)
                .thumbnail(thumbnails[item.type]?.toString())
                .onClickListener(View.OnClickListener { _ ->
                    callback?.let {
                        it as BlurBgCallback
                        // Reads the current state at tap time rather than the selectedItem
                        // captured when the models were built.
                        val selectedFilter =
                            it.activity.viewModel.uiState.value.selectedFilter
                        // Tapping the already selected filter toggles its intensity slider
                        if (selectedFilter?.type == item.type) {
                            with(it.activity.binding) {
                                intensitySliderGroup.visibility = if (intensitySliderGroup.visibility == View.VISIBLE) {
                                    View.GONE
                                } else {
                                    View.VISIBLE
                                }
                            }
                        } else {
                            it.activity.viewModel.selectFilter(item)
                        }
                    }
                })
                .addTo(this)
        }
    }
}
