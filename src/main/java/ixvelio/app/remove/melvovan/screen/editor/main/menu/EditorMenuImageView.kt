/*
 * Shows the editing options for one selected image layer and forwards taps on them to the owner.
 * Most buttons pass the current item and the tapped view to callback, so the owner tells actions
 * apart by the view. The lock button, the unlock button and colour picks go to ImageMenuHandler
 * with a number instead. setItem must run before any tap reaches callback, because item is
 * lateinit and is read when the tap fires. Each setItem call reloads the preview, the colour row,
 * which panel shows and the auto-light styling from the item.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import coil.load
import editormenu.BaseLayerMenuView
import editormenu.ColorPickerBridge
import editormenu.EditorMenuItem
import clicks.setOnSingleClickListener as clickWithTrigger
import editormenu.ImageMenuHandler
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.customview.ColorEpoxyController
import ixvelio.app.remove.melvovan.customview.LayerActionItemView
import app.databinding.ViewEditorMenuImageBinding

class EditorMenuImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet): BaseLayerMenuView(context, attrs){

    val binding: ViewEditorMenuImageBinding

    /**
     * Read by the click handlers whenever callback is set, and by menuItem; reading it before
     * setItem throws UninitializedPropertyAccessException.
     */
    internal lateinit var item: EditorMenuImageItem
    var callback: ((EditorMenuImageItem, View) -> Unit)? = null
    var colorCallback: ((EditorMenuImageItem, String) -> Unit)? = null
    override val menuItem: EditorMenuItem
        get() = this.item
    override val optionLockView: LayerActionItemView
        get() = this.binding.optionLock
    override val scrollView: NestedScrollView
        get() = this.binding.scroller
    override val shadowView: LayerActionItemView
        get() = this.binding.btnShadow
    override val outlineView: LayerActionItemView
        get() = this.binding.btnOutline
    override val adjustView: LayerActionItemView
        get() = this.binding.optionAdjust

    /**
     * Created on first use, which is in init when rvColor gets its controller.
     */
    private val colorEpoxyController by lazy {
        ColorEpoxyController()
    }


    init {
        val view = LayoutInflater.from(context).inflate(R.layout.editor_menu_image, this)
        binding = ViewEditorMenuImageBinding.bind(view)

        binding.btnAutoLight.clickWithTrigger {
            callback?.invoke(item, it)
        }
        binding.btnOutline.clickWithTrigger {
            callback?.invoke(item, it)
        }
        binding.optionAdjust.clickWithTrigger {
            callback?.invoke(item, it)
        }
        binding.optionDelete.clickWithTrigger {
            callback?.invoke(item, it)
        }
        binding.optionDuplicate.clickWithTrigger {
            callback?.invoke(item, it)
        }
        binding.btnShadow.clickWithTrigger {
            callback?.invoke(item, it)
        }
        binding.btnReplace.clickWithTrigger {
            callback?.invoke(item, it)
        }
        binding.btnReset.clickWithTrigger {
            callback?.invoke(item, it)
        }
        binding.btnSampleReplace.clickWithTrigger {
            callback?.invoke(item, it)
        }
        binding.optionLock.clickWithTrigger {
            ImageMenuHandler(this, 9).invoke(it)
        }
        binding.optionSampleDelete.clickWithTrigger {
            callback?.invoke(item, it)
        }
        binding.optionTransform.clickWithTrigger {
            callback?.invoke(item, it)
        }
        binding.llUnlock.btnUnlock.clickWithTrigger {
            ImageMenuHandler(this, 13).invoke(it)
        }

        binding.rvColor.apply {
            setItemSpacingDp(8)
            setController(colorEpoxyController)
        }
        // Colour choices from rvColor reach ImageMenuHandler through ColorPickerBridge rather than
        // through callback or colorCallback.
        colorEpoxyController.setCallbacks(ColorPickerBridge(ImageMenuHandler(this, 5), this))
    }

    fun setDoneClickListener(listener: OnClickListener) {
        binding.btnDone.clickWithTrigger {
            listener.onClick(binding.btnDone)
        }
    }

    fun setItem(item: EditorMenuImageItem) {
        this.item = item
        binding.preview.load(item.uri)
        binding.title.text = item.title
        // The colour row shows only for graphic items, but the selected colour is set either way.
        binding.rvColor.visibility = if (item.isGraphic) {
            VISIBLE
        } else {
            GONE
        }
        colorEpoxyController.setSelectedItem(item.color)
        // The base-class refresh calls come after the assignment to item, since menuItem returns
        // it.
        updateActionViews()
        updateLockState()


        // Three panels share the space: a locked item shows only the unlock panel, an unlocked
        // sample shows only llSample, and any other item shows only the scrollable options. For
        // example, isSample true with isLocked true gives unlock VISIBLE, llSample GONE and
        // scroller GONE.
        binding.llUnlock.root.visibility = if (item.isLocked) {
            VISIBLE
        } else {
            GONE
        }
        binding.llSample.visibility = if (item.isSample && !item.isLocked) {
            VISIBLE
        } else {
            GONE
        }
        binding.scroller.visibility = if (item.isSample || item.isLocked) {
            GONE
        } else {
            VISIBLE
        }

        // When auto-light is on, the icon and label are tinted blue and the background becomes the
        // active highlight ripple; when it is off, they use the brand colour and the plain
        // highlight ripple.
        val autoLightOn = item.isAutoLightOn
        val actionColor = if (autoLightOn) {
            ContextCompat.getColor(context, R.color.blue)
        } else {
            ContextCompat.getColor(context, R.color.brand)
        }
        binding.btnAutoLight.apply {
            imageView.setColorFilter(actionColor)
            textView.setTextColor(actionColor)
            if (autoLightOn) {
                setBackgroundResource(R.drawable.ripple_layer_action_view_highlight_actived)
            } else {
                setBackgroundResource(R.drawable.ripple_layer_action_view_highlight)
            }
        }
    }
}
