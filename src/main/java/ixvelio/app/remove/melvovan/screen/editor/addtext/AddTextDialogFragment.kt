/*
 * Shows a full-screen dialog for typing a text layer and choosing its style. newInstance sets the
 * starting TextItem and whether the dialog opens on the full style grid. onCreateView builds the
 * binding that every later step reads. onViewCreated wires the listeners and both Epoxy
 * controllers and copies the selected style onto the editor, and onStart sizes the window. Later
 * picks go through selectStyle, which keeps both lists' highlight and the editor's look in step
 * with selectedStyle.
 */
package ixvelio.app.remove.melvovan.screen.editor.addtext

import app.editor.state.ScreenItemFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.EpoxyRecyclerView
import app.listener.SliderChangeListener2
import com.google.android.material.slider.Slider
import analytics.AnalyticsHolder
import args.argument
import bindings.SaveFinishBinding
import views.setOnClick
import androidx.core.graphics.ColorUtils
import insets.applyBottomInset
import insets.applyTopInset
import ixvelio.app.remove.melvovan.customview.hideKeyboard
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.skywizard.SkyWizardSliderListener2
import ixvelio.app.remove.melvovan.screen.editor.common.TextItem
import textstyle.applyConfigFromTextItem
import textstyle.applyFontAndTextStyle
import binding.ViewLookup
import java.util.Locale

class AddTextDialogFragment : DialogFragment() {
    companion object {
        fun newInstance(
            textItem: TextItem,
            openAllStyle: Boolean,
        ): AddTextDialogFragment {
            // Both properties are set right after construction, so they are in place before any
            // lifecycle method reads them.
            return AddTextDialogFragment().apply {
                selectedStyle = textItem
                this.openAllStyle = openAllStyle
            }
        }
    }

    /**
     * Assigned in onCreateView; reading it, or editText, before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SaveFinishBinding

    @Suppress("UNCHECKED_CAST")
    private val styleItems: List<TextItem> by lazy {
        // Built once per fragment on first use; the cast is unchecked, so a non-TextItem element
        // fails only when it is read as one.
        ScreenItemFactory(20).invoke() as List<TextItem>
    }
    val controller: AddTextController by lazy { AddTextController() }
    private val allStyleController: AddTextAllStyleController by lazy { AddTextAllStyleController() }
    private var openAllStyle: Boolean by argument(false, "open_all_style")
    val editText: EditText
        get() = binding.edtText as EditText

    /**
     * With no supplied value, this falls back to the first factory style with its text emptied and
     * its size set to 40; reading that default builds styleItems.
     */
    var selectedStyle: TextItem by argument(
        styleItems.first().copy(
            text = "",
            textSize = 40f,
        ),
        "text_style",
    )

    /** Set by the layer editor when the dialog edits an existing text layer; sent back with the result. */
    var isEditing: Boolean by argument(false, "is_editing")

    /** The layer editor's name for the style the dialog opens with. */
    var textItem: TextItem
        get() = selectedStyle
        set(value) {
            selectedStyle = value
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated with no parent, so onStart sets the window's size separately.
        val view = inflater.inflate(R.layout.dialog_fragment_add_text, null, false)

        // Names the missing view by its resource name; the lookups below stop at the first absent
        // view, in the order listed.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val bottomLayout =
            ViewLookup.findChildViewById(R.id.bottom_layout, view) as ConstraintLayout?
                ?: missingView(R.id.bottom_layout)
        val btnClose =
            ViewLookup.findChildViewById(R.id.btn_close, view) as ImageView?
                ?: missingView(R.id.btn_close)
        val edtText =
            ViewLookup.findChildViewById(R.id.edt_text, view) as EditText?
                ?: missingView(R.id.edt_text)
        val gravityCenter =
            ViewLookup.findChildViewById(R.id.gravity_center, view) as ImageView?
                ?: missingView(R.id.gravity_center)
        val gravityEnd =
            ViewLookup.findChildViewById(R.id.gravity_end, view) as ImageView?
                ?: missingView(R.id.gravity_end)
        val gravityStart =
            ViewLookup.findChildViewById(R.id.gravity_start, view) as ImageView?
                ?: missingView(R.id.gravity_start)
        val llBottomKeyboard =
            ViewLookup.findChildViewById(R.id.ll_bottom_keyboard, view) as ConstraintLayout?
                ?: missingView(R.id.ll_bottom_keyboard)
        val llBottomList =
            ViewLookup.findChildViewById(R.id.ll_bottom_list, view) as ConstraintLayout?
                ?: missingView(R.id.ll_bottom_list)
        val rcvStyles =
            ViewLookup.findChildViewById(R.id.rcv_styles, view) as EpoxyRecyclerView?
                ?: missingView(R.id.rcv_styles)
        val rcvStylesShort =
            ViewLookup.findChildViewById(R.id.rcv_styles_short, view) as EpoxyRecyclerView?
                ?: missingView(R.id.rcv_styles_short)
        val sliderTextSize =
            ViewLookup.findChildViewById(R.id.slider_text_size, view) as Slider?
                ?: missingView(R.id.slider_text_size)
        val toolbar =
            ViewLookup.findChildViewById(R.id.toolbar, view) as Toolbar?
                ?: missingView(R.id.toolbar)
        // tv_all_styles must exist but is not kept in the binding.
        if ((ViewLookup.findChildViewById(R.id.tv_all_styles, view) as TextView?) == null) {
            missingView(R.id.tv_all_styles)
        }
        val tvCancel =
            ViewLookup.findChildViewById(R.id.tv_cancel, view) as TextView?
                ?: missingView(R.id.tv_cancel)
        val tvDone =
            ViewLookup.findChildViewById(R.id.tv_done, view) as TextView?
                ?: missingView(R.id.tv_done)

        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
        val root = view as ConstraintLayout
        binding =
            SaveFinishBinding(
                root,
                bottomLayout,
                btnClose,
                edtText,
                gravityCenter,
                gravityEnd,
                gravityStart,
                llBottomKeyboard,
                llBottomList,
                rcvStyles,
                rcvStylesShort,
                sliderTextSize,
                toolbar,
                tvCancel,
                tvDone,
            )
        return root
    }

    override fun onStart() {
        super.onStart()
        // With no dialog there is no window to size or colour.
        val dialog = dialog ?: return
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        // onStart runs after onViewCreated and again on every return, so the current style's
        // colour is applied here as well.
        setDialogBackgroundColor(selectedStyle.backgroundColor)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        (binding.toolbar as Toolbar).applyTopInset()

        (binding.bottomLayout as ConstraintLayout).applyBottomInset(8f)
        // The index selects which action the shared handler runs.
        (binding.tvCancel as TextView).setOnClick(AddTextClickHandlers(this, 0))
        (binding.tvDone as TextView).setOnClick(AddTextClickHandlers(this, 2))

        (binding.btnClose as ImageView).setOnClick(AddTextClickHandlers(this, 3))

        (binding.gravityCenter as ImageView).setOnClick(AddTextClickHandlers(this, 4))

        (binding.gravityStart as ImageView).setOnClick(AddTextClickHandlers(this, 5))

        (binding.gravityEnd as ImageView).setOnClick(AddTextClickHandlers(this, 6))

        (binding.sliderTextSize as Slider).addOnChangeListener(SliderChangeListener2(this, 9))

        (binding.sliderTextSize as Slider).addOnSliderTouchListener(SkyWizardSliderListener2(2))

        editText.setOnFocusChangeListener(AddTextFocusListener(this))

        editText.addTextChangedListener(AddTextWatcher(this))

        (binding.rcvStylesShort as EpoxyRecyclerView).setItemSpacingDp(8)
        // The short row shows at most the first nine styles: with 20 styles it gets indices 0 to
        // 8, and with 5 it gets all 5, so a short list does not throw.
        controller.setItems(styleItems.subList(0, minOf(9, styleItems.size)))
        controller.setSelectedId(selectedStyle.id)
        controller.setCallbacks(AddTextClickHandlers(this, 7))
        controller.setSeeAllCallback(AddTextClickHandlers(this, 8))
        (binding.rcvStylesShort as EpoxyRecyclerView).setController(controller)

        (binding.rcvStyles as EpoxyRecyclerView).setItemSpacingDp(8)
        (binding.rcvStyles as EpoxyRecyclerView).layoutManager = GridLayoutManager(requireContext(), 4)
        // The full grid gets every style in four columns. Both controllers start on the same id,
        // so either list highlights the current style.
        allStyleController.setItems(styleItems)
        allStyleController.setSelectedId(selectedStyle.id)
        allStyleController.setCallbacks(AddTextClickHandlers(this, 1))
        (binding.rcvStyles as EpoxyRecyclerView).setController(allStyleController)

        // The hint uses the text colour at alpha 85 of 255, about one third opacity.
        editText.applyConfigFromTextItem(selectedStyle)
        editText.setTextColor(selectedStyle.textColor)
        editText.setHintTextColor(ColorUtils.setAlphaComponent(selectedStyle.textColor, 85))
        // The slider range is widened before value is set, because a Material Slider throws
        // IllegalStateException for a value outside valueFrom..valueTo. For a size of 120 against
        // a valueTo of 100, valueTo becomes 120. Only one bound can be exceeded at a time.
        if (selectedStyle.textSize > (binding.sliderTextSize as Slider).valueTo) {
            (binding.sliderTextSize as Slider).valueTo = selectedStyle.textSize
        } else if (selectedStyle.textSize < (binding.sliderTextSize as Slider).valueFrom) {
            (binding.sliderTextSize as Slider).valueFrom = selectedStyle.textSize
        }
        (binding.sliderTextSize as Slider).value = selectedStyle.textSize
        // This also marks the matching alignment button and moves the cursor to the end.
        updateGravity(selectedStyle.gravity)
        setDialogBackgroundColor(selectedStyle.backgroundColor)

        if (openAllStyle) {
            lockEditor()
        } else {
            lifecycleScope.launch {
                // The short wait lets the dialog window settle before focus and the keyboard are
                // requested. The coroutine is cancelled with the fragment's lifecycle.
                delay(100)
                editText.run {
                    requestFocus()
                    context.getSystemService(InputMethodManager::class.java)
                        ?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
                }
            }
        }

        val analyticsBundle = Bundle()
        // Logged with an empty bundle each time a view is created for this dialog.
        AnalyticsHolder.get().logEvent("SNAP_BG_TEXT_EDITOR_LAUNCH", analyticsBundle)
    }

    override fun getTheme(): Int {
        return R.style.Theme_MelvoVan_TransparentStatusBar
    }

    /**
     * The argument is used directly as an ARGB colour, not looked up as a resource. Alpha 200
     * leaves an opaque colour about 78% opaque. The call throws if the dialog or its window is
     * absent.
     */
    fun setDialogBackgroundColor(colorResId: Int) {
        val window = dialog?.window!!
        val drawable = ColorDrawable(colorResId)
        drawable.alpha = 200
        window.setBackgroundDrawable(drawable)
    }

    fun lockEditor() {
        // The keyboard is hidden and focus dropped before the field is disabled. The keyboard
        // panel then gives way to the full style grid.
        editText.hideKeyboard()
        editText.clearFocus()
        editText.setEnabled(false)
        lifecycleScope.launch {
            (binding.llBottomKeyboard as View).isVisible = false
            (binding.rcvStyles as View).isVisible = true
        }
    }

    /**
     * Start and end are compared after masking with RELATIVE_HORIZONTAL_GRAVITY_MASK, so
     * START|CENTER_VERTICAL still marks start, while Gravity.LEFT masks to a different value and
     * marks neither. Center needs exactly Gravity.CENTER, so CENTER_HORIZONTAL alone marks no
     * button.
     */
    fun updateGravity(gravity: Int) {
        editText.gravity = gravity
        (binding.gravityStart as ImageView).isSelected =
            (gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == Gravity.START
        (binding.gravityCenter as ImageView).isSelected = gravity == Gravity.CENTER
        (binding.gravityEnd as ImageView).isSelected =
            (gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == Gravity.END
        editText.setSelection(editText.length())
    }

    /**
     * Runs for a picked style: both lists follow selectedStyle, and the editor takes the new
     * colour, font, style, spacing and background. Text size, gravity and the slider stay as they
     * were.
     */
    fun selectStyle(it: TextItem) {
        selectedStyle = it
        controller.setSelectedId(selectedStyle.id)
        allStyleController.setSelectedId(selectedStyle.id)
        if (it.allCaps) {
            // Existing text is uppercased in place with Locale.ROOT, so a later style without
            // allCaps does not restore the case. setText also fires the text watcher added in
            // onViewCreated.
            editText.setText(editText.getText().toString().uppercase(Locale.ROOT))
        }
        editText.setTextColor(it.textColor)
        editText.setHintTextColor(
            ColorUtils.setAlphaComponent(
                it.textColor,
                85,
            ),
        )
        editText.applyFontAndTextStyle(
            font = it.font,
            textStyle = it.textStyle,
        )
        editText.letterSpacing = it.characterSpacing
        setDialogBackgroundColor(it.backgroundColor)
    }
}
