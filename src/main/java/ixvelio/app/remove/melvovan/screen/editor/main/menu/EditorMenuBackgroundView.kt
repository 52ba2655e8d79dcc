/*
 * Inflates the background menu, finds its views once, and wires each button to a
 * BackgroundMenuHandler told apart by a kind number from 0 to 6. Replace colour and Done are wired
 * to plain lambdas instead. The owner sets the callbacks, calls setItem before any tap (item is
 * lateinit), and calls setGeneratingBackground while a background is being made.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.airbnb.epoxy.EpoxyRecyclerView
import app.databinding.LayerUnlockBinding
import app.melvovan.text.LayerSnapHelper
import clicks.setOnSingleClickListener
import editormenu.BackgroundMenuHandler
import editormenu.BaseLayerMenuView
import editormenu.ColorPickerBridge
import editormenu.EditorMenuItem
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.customview.ColorEpoxyController
import ixvelio.app.remove.melvovan.customview.LayerActionItemView
import utils.asRGBString

/**
 * Menu of the canvas background (layout editor_menu_background): its colour list, replace colour,
 * generate background, adjust, transform, lock; the taps go through BackgroundMenuHandler's kinds.
 */
class EditorMenuBackgroundView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseLayerMenuView(context, attrs) {

    /** Set through setItem before any button is tapped. */
    internal lateinit var item: EditorMenuBackgroundItem
    /** Transform, reset, adjust, lock and unlock: the tapped view and the (lock toggled) item. */
    var callback: ((View, EditorMenuBackgroundItem) -> Unit)? = null
    /** Generate background, with the current item. */
    var itemCallback: ((EditorMenuBackgroundItem) -> Unit)? = null
    /** A picked colour: the item with that colour, no image and its transform reset. */
    var colorCallback: ((EditorMenuBackgroundItem) -> Unit)? = null
    /**
     * Replace colour is the only action called straight from its button with no handler between
     * them; while this is null, a tap does nothing.
     */
    var replaceColorCallback: (() -> Unit)? = null

    /**
     * These are set once in init after inflation, and requireViewById throws if
     * editor_menu_background lacks an id.
     */
    private val preview: ImageView
    private val title: TextView
    private val btnGenerate: LayerActionItemView
    private val progress: ProgressBar
    private val llUnlock: LayerUnlockBinding
    private val scroller: NestedScrollView
    /**
     * The controller is created lazily, on first use in init, where it is attached to the colour
     * list and receives its callbacks.
     */
    private val colorEpoxyController by lazy { ColorEpoxyController() }

    /**
     * This hands the current item to BaseLayerMenuView; reading it before setItem throws, because
     * item is lateinit.
     */
    override val menuItem: EditorMenuItem
        get() = item
    override val scrollView: NestedScrollView
        get() = scroller
    /**
     * Unlike the cached fields above, this view is looked up again on every access.
     */
    override val optionLockView: LayerActionItemView
        get() = requireViewById(R.id.option_lock)
    override val adjustView: LayerActionItemView
        get() = requireViewById(R.id.option_adjust)

    init {
        // Inflation must come first, because every requireViewById below searches the views it
        // adds.
        LayoutInflater.from(context).inflate(R.layout.editor_menu_background, this)
        preview = requireViewById(R.id.preview)
        title = requireViewById(R.id.title)
        btnGenerate = requireViewById(R.id.btn_generate_background)
        progress = requireViewById(R.id.progress_generate)
        llUnlock = LayerUnlockBinding.bind(requireViewById(R.id.ll_unlock))
        scroller = requireViewById(R.id.scroller)

        // Six buttons share one handler class, and each instance differs only by the kind passed
        // here: 0 transform, 1 reset, 2 lock, 3 adjust, 4 unlock, 5 generate.
        requireViewById<View>(R.id.option_transform).setOnSingleClickListener(BackgroundMenuHandler(this, 0))
        requireViewById<View>(R.id.btn_reset).setOnSingleClickListener(BackgroundMenuHandler(this, 1))
        requireViewById<View>(R.id.option_lock).setOnSingleClickListener(BackgroundMenuHandler(this, 2))
        requireViewById<View>(R.id.option_adjust).setOnSingleClickListener(BackgroundMenuHandler(this, 3))
        llUnlock.btnUnlock.setOnSingleClickListener(BackgroundMenuHandler(this, 4))
        btnGenerate.setOnSingleClickListener(BackgroundMenuHandler(this, 5))
        requireViewById<View>(R.id.btn_replace_color).setOnSingleClickListener { replaceColorCallback?.invoke() }

        // Swatches are spaced 8dp apart, and the list is driven by the shared
        // colorEpoxyController.
        requireViewById<EpoxyRecyclerView>(R.id.rv_color).apply {
            setItemSpacingDp(8)
            setController(colorEpoxyController)
        }
        // A picked swatch goes through ColorPickerBridge to a handler of kind 6.
        colorEpoxyController.setCallbacks(ColorPickerBridge(BackgroundMenuHandler(this, 6), this))
    }

    fun setDoneClickListener(listener: OnClickListener) {
        // The outside listener is wrapped so the Done tap goes through setOnSingleClickListener
        // like the other buttons.
        requireViewById<View>(R.id.btn_done).setOnSingleClickListener { listener.onClick(it) }
    }

    @JvmName("listenCallback")
    fun setCallback(callback: (View, EditorMenuBackgroundItem) -> Unit) {
        this.callback = callback
    }

    @JvmName("listenReplaceColorCallback")
    fun setReplaceColorCallback(callback: () -> Unit) {
        replaceColorCallback = callback
    }

    /**
     * This stores into itemCallback, which is the value the generate handler's kind uses.
     */
    @JvmName("listenGenerateBackgroundCallback")
    fun setGenerateBackgroundCallback(callback: (EditorMenuBackgroundItem) -> Unit) {
        itemCallback = callback
    }

    /** While a background is generated its button is disabled and a progress shows. */
    fun setGeneratingBackground(generating: Boolean) {
        btnGenerate.isEnabled = !generating
        // generating=true disables the button and shows the progress; false enables the button and
        // uses GONE, so the hidden progress takes no space.
        progress.visibility = if (generating) VISIBLE else GONE
    }

    /** Refreshes every view from the item; a locked background shows only the unlock panel. */
    fun setItem(item: EditorMenuBackgroundItem) {
        // The item is stored first, so anything that reads item or menuItem during the updates
        // below sees the new value.
        this.item = item
        title.text = item.title
        LayerSnapHelper.bindThumbnail(preview, item.color, item.uri)
        // A swatch is marked only for a plain colour background. For example, a uri of null with a
        // colour set selects that colour's RGB string, while any image uri, or no colour at all,
        // selects none.
        colorEpoxyController.setSelectedItem(if (item.uri == null) item.color?.asRGBString() else null)
        updateLockState()
        updateActionViews()
        // Lock state shows exactly one panel: a locked item gets the unlock panel with the
        // scroller GONE, and an unlocked item gets the reverse.
        llUnlock.root.visibility = if (item.isLocked) VISIBLE else GONE
        scroller.visibility = if (item.isLocked) GONE else VISIBLE
    }
}
