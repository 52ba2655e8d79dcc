/*
 * Shows detected objects in a horizontal list with a select-all control, and keeps its own
 * detectedObjects list beside the adapter's data. setDetectedObjects replaces both, then sets the
 * empty flag before setLoadingVisibility, which reads that flag to show the empty view and the
 * object count. Taps on items or on select all change selection through the adapter, then refresh
 * the select-all icon from the adapter's visible objects. setOnSelectAll swaps out the select-all
 * handler set up in init.
 */
package ixvelio.app.remove.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.ClothItemBinding
import app.remove.detectedobject.DetectedObjectAdapter
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.DetectObjectModel

class AutoAiToolView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    private val binding = ClothItemBinding.inflate(LayoutInflater.from(context), this)

    @JvmField val adapter = DetectedObjectAdapter()
    /**
     * Drives the count text; setSelectedByMaskIds sets selection flags on these entries as well as
     * in the adapter.
     */
    @JvmField val detectedObjects: kotlin.collections.ArrayList<DetectObjectModel> = arrayListOf()
    var onSelectAll: Function2<Any?, Any?, Unit>? = null
    var onObjectSelect: Function2<Any?, Any?, Unit>? = null
    private var empty: Boolean = false

    init {
        binding.rcvObjects.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rcvObjects.adapter = adapter
        // An item missing from the visible objects toggles its own flag and is selected or
        // deselected by its mask id; a visible item is selected by its id.
        adapter.onClick = { item ->
            if (!adapter.getVisibleObjects().contains(item)) {
                item.isSelected = !item.isSelected
                if (item.isSelected) {
                    adapter.selectByMaskId(item.requiredMaskId)
                } else {
                    adapter.deselectId(item.requiredMaskId)
                }
            } else {
                adapter.selectById(item.id)
            }
            updateSelectAllState()
        }
        binding.layoutSelectAll.setOnClickListener {
            // all() is true on an empty list, so with nothing visible a tap takes the deselect
            // branch.
            val isSelected = adapter.getVisibleObjects().all { it.isSelected }
            if (isSelected) {
                adapter.deselectAll()
            } else {
                adapter.selectAll()
                adapter.getVisibleObjects().forEach {
                    it.isSelected = true
                }
            }
            updateSelectAllState()
        }
    }

    fun updateSelectAllState() {
        val objects = adapter.getVisibleObjects()
        // Example: three visible objects with two selected give false; no visible objects give
        // true.
        val selectAll = objects.all { it.isSelected } || objects.isEmpty()
        binding.iconAll.isSelected = selectAll
        binding.numberObjectFound.isSelected = selectAll
    }

    fun setSelectedByMaskIds(ids: Set<String>, select: Boolean) {
        detectedObjects.forEach {
            if (ids.contains(it.requiredMaskId)) {
                it.isSelected = select
            }
        }
        adapter.selectByMaskIds(ids, select)
        updateSelectAllState()
    }

    fun setEmpty(value: Boolean) {
        empty = value
    }

    fun setLoadingVisibility(isLoading: Boolean) {
        // The empty view shows only when the list is empty and loading has ended.
        binding.vNoObjects.visibility = if (empty && !isLoading) VISIBLE else GONE
        binding.loading.visibility = if (isLoading) VISIBLE else GONE
        // The count comes from detectedObjects, so that list must be updated before this call.
        binding.numberObjectFound.text = resources.getString(
            R.string.select_all_obj_title,
            detectedObjects.size
        )
    }

    /** After its lists were replaced: the empty view, the count and the select-all state. */
    fun refreshViews() {
        setEmpty(detectedObjects.isEmpty())
        // Passes the current spinner state, so a refresh leaves loading unchanged.
        setLoadingVisibility(binding.loading.visibility == VISIBLE)
        updateSelectAllState()
    }

    /** Shows the objects the scan found. */
    fun setDetectedObjects(objects: List<DetectObjectModel>) {
        detectedObjects.clear()
        detectedObjects.addAll(objects)
        adapter.submit(objects)
        // Must come before setLoadingVisibility, which reads the empty flag.
        setEmpty(objects.isEmpty())
        setLoadingVisibility(false)
    }

    /** Told of each object selected here, by its mask id. */
    fun setOnObjectSelect(listener: (String) -> Unit) {
        adapter.clickListener = { maskId, _ -> listener(maskId) }
    }

    fun isSelected(maskId: String): Boolean = adapter.selectedIds.contains(maskId)

    /** Told when select all is tapped. */
    fun setOnSelectAll(listener: () -> Unit) {
        // Replaces the init handler; the caller's listener runs after the selection and the icon
        // are updated.
        binding.layoutSelectAll.setOnClickListener {
            if (adapter.getVisibleObjects().all { it.isSelected }) adapter.deselectAll() else adapter.selectAll()
            updateSelectAllState()
            listener()
        }
    }
}
