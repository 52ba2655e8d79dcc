/*
 * Builds the editor's main menu bar by inflating editor_menu_main into this view, looking up each
 * required child and packing the kept views into a CustomTabBinding. Any missing ID throws at
 * construction, so the layout and this class must change together. Each tappable view gets a
 * MainMenuClickHandler holding this view and a fixed number: 0 resize, 1 replace background, 2 add
 * text, 3 insert, 4 layer, 5 done. The six callback fields start null and can be set directly or
 * through the listen-named setters.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu

import views.ViewFinder
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import editormenu.MainMenuClickHandler
import util.ClickUtils
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.customview.LayerActionItemView
import app.databinding.CustomTabBinding

class EditorMenuMainView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    /**
     * All six callbacks are public nullable vars that start null; nothing in this class invokes
     * them, only stores them.
     */
    var layerCallback: (() -> Unit)? = null
    var replaceBackgroundCallback: (() -> Unit)? = null
    var insertCallback: (() -> Unit)? = null
    var resizeCallback: (() -> Unit)? = null
    var addTextCallback: (() -> Unit)? = null
    var onDoneCallback: (() -> Unit)? = null

    private val binding: CustomTabBinding

    init {
        // Inflating with this as root attaches the layout's children to this view, which is what
        // lets the findChildView lookups below search this.
        LayoutInflater.from(context).inflate(R.layout.editor_menu_main, this)
        // Each lookup casts to a nullable type, and the elvis throws an NPE naming the resource,
        // so a wrong view type or a missing ID fails at construction rather than on first use.
        val btnAddText = ViewFinder.findChildView(R.id.btn_add_text, this) as LayerActionItemView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.btn_add_text))
        val btnInsert = ViewFinder.findChildView(R.id.btn_insert, this) as LayerActionItemView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.btn_insert))
        val btnLayer = ViewFinder.findChildView(R.id.btn_layer, this) as LayerActionItemView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.btn_layer))
        val btnResize = ViewFinder.findChildView(R.id.btn_resize, this) as LayerActionItemView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.btn_resize))
        val counter = ViewFinder.findChildView(R.id.counter, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.counter))
        val done = ViewFinder.findChildView(R.id.done, this) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.done))
        // layout_action and title are only checked for presence; neither is kept or passed to the
        // binding.
        ViewFinder.findChildView(R.id.layout_action, this) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.layout_action))
        val layoutReplaceBackground = ViewFinder.findChildView(R.id.layout_replace_background, this) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.layout_replace_background))
        ViewFinder.findChildView(R.id.title, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.title))
        // CustomTabBinding takes its views positionally, so the argument order must match its
        // constructor.
        binding = CustomTabBinding(this, btnAddText, btnInsert, btnLayer, btnResize, counter, done, layoutReplaceBackground)

        // The second MainMenuClickHandler argument is what tells the handlers apart, so each
        // number must stay tied to its view.
        ClickUtils.setOnSafeClickListener(btnInsert, android.view.View.OnClickListener(MainMenuClickHandler(this, 3)))
        ClickUtils.setOnSafeClickListener(btnResize, android.view.View.OnClickListener(MainMenuClickHandler(this, 0)))
        ClickUtils.setOnSafeClickListener(btnAddText, android.view.View.OnClickListener(MainMenuClickHandler(this, 2)))
        ClickUtils.setOnSafeClickListener(btnLayer, android.view.View.OnClickListener(MainMenuClickHandler(this, 4)))
        ClickUtils.setOnSafeClickListener(layoutReplaceBackground, android.view.View.OnClickListener(MainMenuClickHandler(this, 1)))
        ClickUtils.setOnSafeClickListener(done, android.view.View.OnClickListener(MainMenuClickHandler(this, 5)))
    }

    /**
     * A null count hides the counter with GONE, so it takes no space, and clears its text; a count
     * of 3 shows the view with text "3".
     */
    fun setEditCount(counter: Int?) {
        val counterView = binding.tabTitle
        counterView.visibility = if (counter != null) VISIBLE else GONE
        counterView.text = counter?.toString().orEmpty()
    }

    /**
     * The property setter for layerCallback already compiles to setLayerCallback(Function0) on the
     * JVM, so this function needs another JVM name to avoid a signature clash; the same holds for
     * the five setters below.
     */
    @JvmName("listenLayerCallback")
    fun setLayerCallback(callback: () -> Unit) {
        layerCallback = callback
    }

    @JvmName("listenReplaceBackgroundCallback")
    fun setReplaceBackgroundCallback(callback: () -> Unit) {
        replaceBackgroundCallback = callback
    }

    @JvmName("listenInsertCallback")
    fun setInsertCallback(callback: () -> Unit) {
        insertCallback = callback
    }

    @JvmName("listenResizeCallback")
    fun setResizeCallback(callback: () -> Unit) {
        resizeCallback = callback
    }

    @JvmName("listenAddTextCallback")
    fun setAddTextCallback(callback: () -> Unit) {
        addTextCallback = callback
    }

    @JvmName("listenOnDoneCallback")
    fun setOnDoneCallback(callback: () -> Unit) {
        onDoneCallback = callback
    }
}
