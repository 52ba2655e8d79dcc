package ixvelio.app.remove.screen.editor.adjustment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.slider.Slider
import icon.IconSource
import ixvelio.app.remove.R

/**
 * The editor's adjust panel: a row of adjustments (brightness, contrast, saturation) and a slider
 * for the selected one. A slider move changes that item and tells [adjustListener] the whole list;
 * letting go of the slider applies the selected item.
 */
class AdjustMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val menuController = AdjustMenuController(context)
    var listener: AdjustCallbacks? = null
    val adjustListener: AdjustCallbacks? get() = listener
    val slider: Slider
    private val list: EpoxyRecyclerView

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.editor_adjust_menu_view, this)
        slider = requireViewById<Slider>(R.id.slider)
        list = requireViewById<EpoxyRecyclerView>(R.id.rv_adjust)
        list.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        list.setController(menuController)
        // A tapped item is selected, then the listener told (the first commit's click, Function1Adapter kind 27).
        menuController.onItemClick = { selectItem(it); adjustListener?.onAdjustItemChanged(it) }
        slider.addOnChangeListener { _, value, fromUser ->
            if (!fromUser) return@addOnChangeListener
            val controller = menuController
            controller.selectedItem?.setValue(value)
            // Listeners always receive the full item list.
            adjustListener?.onItemsChanged(controller.items)
        }
        slider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) = Unit

            override fun onStopTrackingTouch(slider: Slider) {
                menuController.selectedItem?.let { adjustListener?.onAdjustApplied(it) }
            }
        })
        selectItem(menuController.items.first())
    }

    /** The values of all items by key, and the key of the selected one. */
    val adjustState: AdjustState
        get() = AdjustState(menuController.selectedItem?.id, menuController.items.associate { it.id to it.intensity })

    fun setAdjustListener(listener: AdjustCallbacks) {
        this.listener = listener
    }

    /** Selects [item] and moves the slider to its range and value. */
    fun selectItem(item: AdjustItem) {
        menuController.selectedItem = item
        slider.valueFrom = item.min
        slider.valueTo = item.max
        slider.value = item.intensity.coerceIn(item.min, item.max)
    }

    /** Replaces the adjustments shown; an empty list keeps the current ones. */
    fun setAdjusts(items: List<AdjustItem>) {
        if (items.isEmpty()) return
        menuController.items = items
        selectItem(items.first())
    }

    /** Puts the values of [state] on the items (every other item back to its default). */
    fun setAdjustState(state: AdjustState?) {
        menuController.items.forEach { it.setValue(state?.values?.get(it.id) ?: it.defaultValue) }
        val selected = menuController.items.firstOrNull { it.id == state?.id } ?: menuController.items.first()
        selectItem(selected)
    }

    fun restoreState(state: AdjustState) = setAdjustState(state)
}

/** The adjust row; each tile selects its item. */
class AdjustMenuController(private val context: Context) : EpoxyController() {
    var items: List<AdjustItem> = defaultItems()
        set(value) {
            field = value
            requestModelBuild()
        }

    var selectedItem: AdjustItem? = null
        set(value) {
            field = value
            requestModelBuild()
        }

    var onItemClick: ((AdjustItem) -> Unit)? = null

    override fun buildModels() {
        items.forEach { item ->
            val model = AdjustItemViewModel()
            model.id(item.id)
            model.title = if (item.titleRes != 0) context.getString(item.titleRes) else item.id
            model.assignedAttributes.set(0)
            model.icon = item.iconRes
            model.itemSelected = item == selectedItem
            model.clickListener = android.view.View.OnClickListener { onItemClick?.invoke(item) }
            add(model)
        }
    }

    companion object {
        /** Brightness, contrast and saturation, each from -100 to 100 starting at 0. */
        fun defaultItems(): List<AdjustItem> = listOf(
            "brightness" to R.string.editor_adjust_brightness,
            "contrast" to R.string.editor_adjust_contrast,
            "saturation" to R.string.editor_adjust_saturation,
        ).map { (id, title) ->
            // Flags 16 and 32 set the range to -100..100.
            AdjustmentItem(id, IconSource(R.drawable.editor_adjust_icon), title, R.drawable.editor_adjust_icon, 100f, 48)
        }
    }
}
