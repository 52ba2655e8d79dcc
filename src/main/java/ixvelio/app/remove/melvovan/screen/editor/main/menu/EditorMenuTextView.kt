/*
 * Shows the menu for a selected text layer. It inflates editor_menu_text into itself, checks every
 * required child and wraps them in an EditorMenuTextBinding. Its overrides give BaseLayerMenuView
 * the adjust, outline, shadow, lock and scroll views. Every button sends a TextMenuAction with a
 * number, and colour picks reach code 5 through a ColorPickerBridge. setItem must be called before
 * menuItem is read, because item is lateinit.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu

import views.ViewFinder as ViewBindingUtils
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import utils.ValueWriter
import com.airbnb.epoxy.EpoxyRecyclerView
import app.melvovan.text.LayerSnapHelper
import editormenu.BaseLayerMenuView
import editormenu.ClickListenerDispatcher
import editormenu.ColorPickerBridge
import editormenu.EditorMenuItem
import editormenu.TextMenuAction
import app.databinding.LayerUnlockBinding
import util.ClickUtils
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.customview.ColorEpoxyController
import ixvelio.app.remove.melvovan.customview.LayerActionItemView
import app.databinding.EditorMenuTextBinding
import editormenu.TextMenuCallback

class EditorMenuTextView(context: Context, attrs: AttributeSet?) :
    BaseLayerMenuView(context, attrs) {
    /**
     * Until setItem runs, reading item or menuItem throws UninitializedPropertyAccessException.
     */
    internal lateinit var item: EditorMenuTextItem
    /**
     * Both callbacks share the TextMenuCallback type and start null; this class only stores them.
     */
    var callback: TextMenuCallback? = null
    var colorCallback: TextMenuCallback? = null

    val binding: EditorMenuTextBinding

    /**
     * The lazy controller is first touched in init by setController, so it is created during
     * construction.
     */
    private val colorEpoxyController: ColorEpoxyController by lazy { ColorEpoxyController() }

    /**
     * These getters read binding on every call instead of caching a view, so they always return
     * the views the constructor found.
     */
    override val adjustView: LayerActionItemView
        get() = binding.optionAdjust

    override val outlineView: LayerActionItemView
        get() = binding.btnOutline

    override val shadowView: LayerActionItemView
        get() = binding.btnShadow

    override val optionLockView: LayerActionItemView
        get() = binding.optionLock

    override val scrollView: NestedScrollView
        get() = binding.scroller

    /**
     * Returns the lateinit item, so it throws if called before setItem.
     */
    override val menuItem: EditorMenuItem
        get() {
            return item
        }

    init {
        // Inflating with this as root puts the children under this view, which the findView
        // lookups below depend on.
        LayoutInflater.from(context).inflate(R.layout.editor_menu_text, this)
        val btnDone = ViewBindingUtils.findView(R.id.btn_done, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.btn_done))
        val btnOutline = ViewBindingUtils.findView(R.id.btn_outline, this) as LayerActionItemView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.btn_outline))
        val btnReset = ViewBindingUtils.findView(R.id.btn_reset, this) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.btn_reset))
        val btnShadow = ViewBindingUtils.findView(R.id.btn_shadow, this) as LayerActionItemView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.btn_shadow))
        // ll_action_1, and view_top below, are only checked for presence; neither is kept.
        ViewBindingUtils.findView(R.id.ll_action_1, this) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.ll_action_1))
        // ll_unlock is fetched as a plain View and then bound with LayerUnlockBinding, so its
        // inner btnUnlock is reached as llUnlock.btnUnlock.
        val llUnlockView = ViewBindingUtils.findView(R.id.ll_unlock, this)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.ll_unlock))
        val llUnlock = LayerUnlockBinding.bind(llUnlockView)
        val optionAdjust = ViewBindingUtils.findView(R.id.option_adjust, this) as LayerActionItemView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.option_adjust))
        val optionAlignment = ViewBindingUtils.findView(R.id.option_alignment, this) as LayerActionItemView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.option_alignment))
        val optionDelete = ViewBindingUtils.findView(R.id.option_delete, this) as LayerActionItemView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.option_delete))
        val optionDuplicate = ViewBindingUtils.findView(R.id.option_duplicate, this) as LayerActionItemView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.option_duplicate))
        val optionEditText = ViewBindingUtils.findView(R.id.option_edit_text, this) as LayerActionItemView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.option_edit_text))
        val optionLock = ViewBindingUtils.findView(R.id.option_lock, this) as LayerActionItemView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.option_lock))
        val optionStyle = ViewBindingUtils.findView(R.id.option_style, this) as LayerActionItemView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.option_style))
        val optionTransform = ViewBindingUtils.findView(R.id.option_transform, this) as LayerActionItemView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.option_transform))
        val preview = ViewBindingUtils.findView(R.id.preview, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.preview))
        val rvColor = ViewBindingUtils.findView(R.id.rv_color, this) as EpoxyRecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.rv_color))
        val scroller = ViewBindingUtils.findView(R.id.scroller, this) as NestedScrollView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.scroller))
        val title = ViewBindingUtils.findView(R.id.title, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.title))
        ViewBindingUtils.findView(R.id.view_top, this) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.view_top))
        // The binding constructor is positional, so this argument order must match its parameters
        // exactly.
        binding = EditorMenuTextBinding(
            this,
            btnDone,
            btnOutline,
            btnReset,
            btnShadow,
            llUnlock,
            optionAdjust,
            optionAlignment,
            optionDelete,
            optionDuplicate,
            optionEditText,
            optionLock,
            optionStyle,
            optionTransform,
            preview,
            rvColor,
            scroller,
            title
        )


        // Click listeners
        ClickUtils.setOnClick(optionEditText, TextMenuAction(this, 6))
        // Each view gets its own TextMenuAction number from 0 to 12. Number 5 is left out here
        // because the colour picker uses it, so the numbers must stay unique for the actions to be
        // told apart.
        ClickUtils.setOnClick(optionStyle, TextMenuAction(this, 9))
        ClickUtils.setOnClick(optionAlignment, TextMenuAction(this, 10))
        ClickUtils.setOnClick(optionTransform, TextMenuAction(this, 11))
        ClickUtils.setOnClick(optionDuplicate, TextMenuAction(this, 12))
        ClickUtils.setOnClick(optionDelete, TextMenuAction(this, 0))
        ClickUtils.setOnClick(btnShadow, TextMenuAction(this, 1))
        ClickUtils.setOnClick(optionAdjust, TextMenuAction(this, 2))
        ClickUtils.setOnClick(btnOutline, TextMenuAction(this, 3))
        ClickUtils.setOnClick(optionLock, TextMenuAction(this, 4))
        ClickUtils.setOnClick(btnReset, TextMenuAction(this, 7))
        ClickUtils.setOnClick(llUnlock.btnUnlock, TextMenuAction(this, 8))


        // RecyclerView setup
        rvColor.setItemSpacingDp(8)
        // The controller is attached before its callbacks are set, both during construction, so
        // colour picks go to the bridge from the start.
        rvColor.setController(colorEpoxyController)
        // Colour choices are routed through ColorPickerBridge into TextMenuAction code 5, together
        // with this view.
        this.colorEpoxyController.setCallbacks(ColorPickerBridge(TextMenuAction(this, 5), this))
    }

    /**
     * The Done button is wired here rather than in init, with the caller's listener wrapped in a
     * ClickListenerDispatcher using code 3.
     */
    fun setDoneClickListener(listener: View.OnClickListener) {
        ClickUtils.setOnClick(
            binding.btnDone,
            ClickListenerDispatcher(3, listener)
        )
    }

    /**
     * Refreshes the whole panel for one layer: it stores the item, shows its text as the title,
     * styles the preview with the layer's font, colour and style, selects the matching colour
     * option, updates lock and action state, and toggles the locked and unlocked sections.
     */
    fun setItem(item: EditorMenuTextItem) {
        this.item = item
        binding.title.text = item.title

        LayerSnapHelper.applyFont(
            binding.preview, item.textItem.font,
            item.textItem.textStyle
        )

        // A pure white text colour is shown as light gray in the preview, while any other colour,
        // black included, is used as is.
        val color = if (item.textItem.textColor != Color.WHITE) {
            item.textItem.textColor
        } else {
            Color.LTGRAY
        }
        binding.preview.setTextColor(color)

        // The colour selection uses the real textColor, not the gray substitute, so white stays
        // selected even though the preview shows gray.
        colorEpoxyController.setSelectedItem(ValueWriter.toColorOption(item.textItem.textColor))
        // These base-class methods run only after item holds the new value, so menuItem already
        // returns it while they run.
        updateLockState()
        updateActionViews()

        // The two visibilities are opposite, so exactly one shows: the unlock bar when the layer
        // is locked, and the option scroller when it is not.
        binding.llUnlock.root.visibility = if (item.isLocked) View.VISIBLE else View.GONE
        binding.scroller.visibility = if (!item.isLocked) View.VISIBLE else View.GONE
    }
}
