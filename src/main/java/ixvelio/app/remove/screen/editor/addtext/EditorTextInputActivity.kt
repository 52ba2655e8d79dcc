/*
 * Collects text and its styling for the editor and returns them to the caller as a result. Every
 * slider, tab, color list and toggle forwards its value to AddTextViewModel, and three flows from
 * that view model feed back: the text style is applied to the edit field, the font list goes to
 * the font grid, and the done event sets the activity result and finishes. The keyboard height
 * kept in the companion object is read during onCreate to size the tool panel before the keyboard
 * appears.
 */
package ixvelio.app.remove.screen.editor.addtext

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import colorpicker.ColorPickerDialog
import colorpicker.ColorPickerResultAdapter
import com.google.android.material.tabs.TabLayout
import databinding.EditorTextInputBinding
import extensions.launchWithLifecycle
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ixvelio.app.remove.screen.editor.addtext.input.TextColorEpoxyController
import app.delayed.DensityUtils

class EditorTextInputActivity : AppCompatActivity(), TextColorEpoxyController.Callbacks {

    /**
     * Set in onCreate before any listener can run, so reading it earlier throws.
     */
    lateinit var binding: EditorTextInputBinding

    var pendingValue = 0

    /**
     * NONE skips synchronization because this is only touched from the main thread;
     * ViewModelProvider hands back the same instance across configuration changes.
     */
    val viewModel: AddTextViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[AddTextViewModel::class.java]
    }
    /**
     * Each color controller is built on first use from its own factory, with distinct integer
     * arguments 0, 1 and 2.
     */
    private val colorController: TextColorEpoxyController by lazy(TextColorControllerFactory(this, 0))
    private val strokeColorController: TextColorEpoxyController by lazy(TextColorControllerFactory(this, 1))
    private val shadowColorController: TextColorEpoxyController by lazy(TextColorControllerFactory(this, 2))
    private val fontController: FontEpoxyController by lazy { FontEpoxyController() }

    override fun onColorPickerClick() {
        val manager = supportFragmentManager
        // The listener is registered before the dialog is shown so the "color_picker" result is
        // not missed, and tying it to this activity removes it when the activity is destroyed. Any
        // picked color goes to setTextColor.
        manager.setFragmentResultListener(
            "color_picker",
            this,
            ColorPickerResultAdapter { color ->
                viewModel.setTextColor(color)
            },
        )
        ColorPickerDialog().show(manager, null)
    }

    override fun onNoneColorSelected() {}

    override fun onColorSelected(color: String) {
        viewModel.setTextColor(color)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Drawing behind the system bars is what lets the insets listener below receive the bottom
        // bar height.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val binding = EditorTextInputBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)

        binding.edtText.setText(intent.getStringExtra("text_value") ?: "")
        // Places the cursor after the last character; with no extra both calls fall back to empty
        // text and position 0.
        binding.edtText.setSelection((intent.getStringExtra("text_value") ?: "").length)

        binding.rvColor.apply {
            setController(colorController)
            setItemSpacingDp(8)
        }

        // Reserve room below the tool tabs for the remembered keyboard height
        if (keyboardOffset > 0) {
            binding.textStyleContainer.visibility = View.VISIBLE
            val params = binding.tabContent.layoutParams as ConstraintLayout.LayoutParams
            // For example, if dpToPx(16f) returns 48 and the stored offset is 600, the panel
            // becomes 648 pixels tall.
            params.height = DensityUtils.dpToPx(16f) + keyboardOffset
            binding.tabContent.layoutParams = params
        }

        binding.rootView.viewTreeObserver.addOnGlobalLayoutListener(
            KeyboardLayoutListener(binding.rootView, this),
        )

        // Pads the panel by the system bar height and returns the insets unchanged so other views
        // still receive them.
        binding.tabContent.setOnApplyWindowInsetsListener { view, insets ->
            val insetBottom = WindowInsetsCompat.toWindowInsetsCompat(insets, view)
                .getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            view.setPadding(0, 0, 0, insetBottom)
            insets
        }

        binding.tabLayout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Position 0 matches none of the checks, so all three panels are hidden and
                    // only the text field remains.
                    val position = tab?.position ?: return
                    binding.rvFonts.visibility = if (position == 1) View.VISIBLE else View.GONE
                    binding.textStyleContainer.visibility = if (position == 2) View.VISIBLE else View.GONE
                    binding.alignLayout.visibility = if (position == 3) View.VISIBLE else View.GONE
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}

                override fun onTabReselected(tab: TabLayout.Tab?) {}
            },
        )
        // Selecting the tab that is already current is reported as a reselection, which does
        // nothing here, so panel visibility set earlier is kept.
        binding.tabLayout.getTabAt(intent.getIntExtra("tab_position", 0))?.select()

        fontController.callbacks =
            object : FontEpoxyController.Callbacks {
                override fun onFontClicked(fontItem: FontItem) {
                    viewModel.setFont(fontItem.font)
                }
            }
        binding.rvFonts.apply {
            layoutManager = GridLayoutManager(this@EditorTextInputActivity, 4)
            setItemSpacingDp(8)
            setController(fontController)
        }

        binding.textStyleTabLayout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    val position = tab?.position ?: return
                    binding.textLayout.visibility = if (position == 0) View.VISIBLE else View.GONE
                    binding.shadowLayout.visibility = if (position == 1) View.VISIBLE else View.GONE
                    binding.strokeLayout.visibility = if (position == 2) View.VISIBLE else View.GONE
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}

                override fun onTabReselected(tab: TabLayout.Tab?) {}
            },
        )
        binding.spacingSlider.addOnChangeListener { _, value, _ ->
            viewModel.setSpacing(value)
        }

        // Locale.US keeps a dot as the decimal mark whatever the device locale; 1.46 is shown as
        // "1.5".
        binding.lineHeightSlider.setLabelFormatter { String.format(Locale.US, "%.1f", it) }
        binding.lineHeightSlider.addOnChangeListener { _, value, _ ->
            viewModel.setLineHeight(value)
        }

        // Alignment is set on the field directly and is never sent to the view model.
        binding.alignLeft.setOnClickListener { binding.edtText.gravity = Gravity.START }
        binding.alignRight.setOnClickListener { binding.edtText.gravity = Gravity.END }
        binding.alignCenter.setOnClickListener { binding.edtText.gravity = Gravity.CENTER }
        binding.textOpacitySlider.addOnChangeListener { _, value, _ ->
            viewModel.setTextOpacity(value)
        }
        binding.textBold.setOnClickListener { viewModel.toggleBold() }
        binding.textItalic.setOnClickListener { viewModel.toggleItalic() }
        binding.textUnderLine.setOnClickListener { viewModel.toggleUnderline() }
        binding.textStrikeThrough.setOnClickListener { viewModel.toggleStrikeThrough() }

        binding.rvStrokeColor.apply {
            setItemSpacingDp(8)
            setController(strokeColorController)
        }
        binding.strokeOpacitySlider.addOnChangeListener { _, value, _ ->
            viewModel.setStrokeOpacity(value)
        }

        binding.strokeSizeSlider.addOnChangeListener { _, value, _ ->
            viewModel.setStrokeWidth(value)
        }
        binding.rvShadowColor.apply {
            setItemSpacingDp(8)
            setController(shadowColorController)
        }
        binding.shadowOpacitySlider.addOnChangeListener { _, value, _ ->
            viewModel.setShadowOpacity(value)
        }

        binding.shadowBlurSlider.addOnChangeListener { _, value, _ ->
            viewModel.setShadowBlur(value)
        }
        binding.shadowAngleSlider.addOnChangeListener { _, value, _ ->
            viewModel.setShadowAngle(value)
        }
        binding.shadowDistanceSlider.addOnChangeListener { _, value, _ ->
            viewModel.setShadowDistance(value)
        }

        // Only the text tab opens the keyboard. The 150 ms wait runs on lifecycleScope, so it is
        // cancelled if the activity is destroyed first.
        when (intent.getIntExtra("tab_position", 0)) {
            0 ->
                lifecycleScope.launch {
                    delay(150)
                    binding.edtText.requestFocus()
                    val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.showSoftInput(binding.edtText, InputMethodManager.SHOW_IMPLICIT)
                }
        }

        binding.btnDone.setOnClickListener {
            // The text is passed at tap time; the result comes back through doneEvent rather than
            // from this call.
            viewModel.submit(binding.edtText.text.toString())
        }
        launchWithLifecycle {
            viewModel.textStyle.collect { style -> binding.edtText.setTextStyle(style) }
        }
        launchWithLifecycle {
            viewModel.uiState.collect { fonts -> fontController.fonts = fonts }
        }
        launchWithLifecycle {
            viewModel.doneEvent.collect { data ->
                setResult(RESULT_OK, data)
                finish()
            }
        }
    }

    /**
     * Stored statically, so the value outlives this activity and later instances read it; 0 means
     * no height is known and no space is reserved.
     */
    companion object {
        @JvmField
        var keyboardOffset = 0
    }
}
