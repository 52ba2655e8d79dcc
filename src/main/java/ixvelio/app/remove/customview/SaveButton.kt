/*
 * A compound save control built from an inflated layout. Its counter, its title and two
 * alternative panels (a save panel and a limit panel) are looked up once and held in a
 * SaveButtonBinding. The title comes from a styled attribute, each panel gets a click listener,
 * and setState switches which panel shows through applyState. Callers set the count badge and a
 * click callback, which is held in clickListener.
 */
package ixvelio.app.remove.customview

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import ixvelio.app.remove.databinding.SaveButtonBinding
import ixvelio.app.remove.R
import app.startup.ProPresetAttributes
import calsatro.SaveButtonClickListener
import calsatro.SaveButtonState

class SaveButton(
    context: Context, attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    /**
     * views must be filled before the attribute block in init, because setTitle writes into
     * views.title.
     */
    val views: SaveButtonBinding
    private var state: SaveButtonState
    var clickListener: (() -> Unit)? = null

    init {
        // Inflating with this as root places the layout's children under this FrameLayout, where
        // the lookups below search for them. A missing child throws NullPointerException naming
        // its id.
        LayoutInflater.from(context).inflate(R.layout.save_button, this)
        // Every child of the inflated layout is required
        val counterView: TextView = ViewBindings.findChildViewById(this, R.id.counter)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.counter))
        val reachLimitView: LinearLayout = ViewBindings.findChildViewById(this, R.id.reach_limit)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.reach_limit))
        val saveAvailableView: LinearLayout = ViewBindings.findChildViewById(this, R.id.save_available)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.save_available))
        val titleView: TextView = ViewBindings.findChildViewById(this, R.id.title)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.title))
        this.views = SaveButtonBinding().apply {
            counter = counterView
            reachLimit = reachLimitView
            saveAvailable = saveAvailableView
            title = titleView
        }
        // This is the starting state; applyState at the end of init makes the panels match it.
        this.state = SaveButtonState.ENABLE

        context.obtainStyledAttributes(attrs, ProPresetAttributes.saveButton, 0, 0).run {
            try {
                // Attribute index 0 is the title text; a missing or empty value falls back to the
                // common_save string.
                setTitle(
                    getText(0).takeIf { it.isNullOrEmpty().not() }
                        ?: context.getString(R.string.common_save)
                )
            } finally {
                recycle()
            }
        }

        views.apply {
            // Each panel gets its own SaveButtonClickListener holding this view and a distinct
            // index: 0 for the limit panel and 1 for the save panel.
            reachLimit.setOnClickListener(SaveButtonClickListener(this@SaveButton, 0))
            saveAvailable.setOnClickListener(SaveButtonClickListener(this@SaveButton, 1))
        }

        applyState()
    }

    /**
     * ENABLE and DISABLE both show the save panel and hide the limit panel, differing only in
     * isEnabled. RECHARGE hides the save panel and shows the limit panel instead, so exactly one
     * panel is visible in each state.
     */
    fun applyState() {
        views.run {
            when (state) {
                SaveButtonState.ENABLE -> {
                    saveAvailable.apply {
                        visibility = View.VISIBLE
                        isEnabled = true
                    }
                    reachLimit.visibility = View.GONE
                }

                SaveButtonState.DISABLE -> {
                    saveAvailable.apply {
                        visibility = VISIBLE
                        isEnabled = false
                    }
                    reachLimit.visibility = View.GONE
                }

                SaveButtonState.RECHARGE -> {
                    saveAvailable.visibility = View.GONE
                    reachLimit.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * null hides the badge and clears its text; a number shows it as text, so 3 gives a visible
     * "3".
     */
    fun setCounter(counter: Int?) {
        views.counter.apply {
            this.visibility = if (counter != null) View.VISIBLE else View.GONE
            this.text = counter?.toString() ?: ""
        }
    }

    fun setOnClick(onClickListener: (() -> Unit)?) {
        this.clickListener = onClickListener
    }

    /**
     * Stores the state and updates the panels at once, so callers need no separate applyState
     * call.
     */
    fun setState(state: SaveButtonState) {
        this.state = state
        applyState()
    }

    fun setTitle(value: CharSequence) {
        views.title.text = value
    }

    fun getTitle(): CharSequence = views.title.text
}
