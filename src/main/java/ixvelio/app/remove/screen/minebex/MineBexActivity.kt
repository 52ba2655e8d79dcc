package ixvelio.app.remove.screen.minebex

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.collage2.CollageItemData
import app.coroutines.AppBridge
import app.minebex.state.CollageErrorBase
import app.minebex.state.ErrorState
import app.minebex.state.MineBexViewModel
import app.minebex.state.TemplateSuccess
import app.minebex.state.TemplatesLoading
import app.minebex.state.MineBexAction
import app.minebex.state.logCollageEvent
import app.remove.ui2.BaseActivity
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.Template
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The photo collage screen: the photos picked on the asset picker ("uris"), the layouts that have
 * one cell per photo, and save. A layout that needs pro opens the premium plan on save for users
 * without it.
 */
class MineBexActivity : BaseActivity() {
    override val viewModel: MineBexViewModel by viewModel()

    val binding: MineBexBinding by lazy(LazyThreadSafetyMode.NONE) { MineBexBinding(layoutInflater) }

    /** The collage items of the chosen layout, as the canvas would show them. */
    var collageItems: List<CollageItemData> = emptyList()
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.btnBack.setOnClickListener { finish() }
        binding.btnSave.setOnClickListener { handleAction() }
        lifecycleScope.launch { viewModel.templateState.collect { updateTemplateList(it) } }
        lifecycleScope.launch { viewModel.collageItems.collect { updateCollageCanvasView(it) } }
        lifecycleScope.launch {
            viewModel.collageState.collect { state ->
                val template = state.selectedTemplate
                binding.proBadge.visibility =
                    if (template?.requiredPro == true && !AppBridge.isPremiumUser()) View.VISIBLE else View.GONE
            }
        }
    }

    /** One button per layout; the chosen one is marked. */
    fun updateTemplateList(state: CollageErrorBase) {
        val list = binding.layoutList
        list.removeAllViews()
        binding.layoutMessage.text = when (state) {
            is TemplatesLoading -> getString(R.string.collage_layouts_loading)
            is ErrorState -> state.message
            is TemplateSuccess -> if (state.templates.isEmpty()) getString(R.string.collage_no_layouts) else ""
            else -> ""
        }
        if (state !is TemplateSuccess) return
        for (item in state.templates) {
            val template = item as Template
            val button = Button(this)
            button.text = template.name ?: template.id
            button.tag = template.id
            button.setOnClickListener { viewModel.selectTemplate(template) }
            list.addView(button)
        }
    }

    fun updateCollageCanvasView(items: List<CollageItemData>) {
        collageItems = items
    }

    /** Save: a pro layout sends users without pro to the premium plan. */
    fun handleAction() {
        logCollageEvent("COLLAGE_CLICK_SAVE")
        val template: Template = viewModel.collageState.value.selectedTemplate ?: return
        if (template.requiredPro == true && !AppBridge.isPremiumUser()) {
            showPremiumPlan()
            return
        }
        onResultOk()
    }

    fun showPremiumPlan() {
        MineBexAction(this, 1).invoke()
    }

    fun onResultOk() {}

    companion object {
        @JvmField
        val defaultFlag: Int = 0
    }
}

/** The views of activity_mine_bex that the screen uses. */
class MineBexBinding(inflater: LayoutInflater) {
    val root: View = inflater.inflate(R.layout.activity_mine_bex, null)
    val btnBack: View = root.requireViewById(R.id.btn_collage_back)
    val btnSave: View = root.requireViewById(R.id.btn_collage_save)
    val proBadge: View = root.requireViewById(R.id.collage_pro_badge)
    val layoutList: LinearLayout = root.requireViewById(R.id.collage_layout_list)
    val layoutMessage: TextView = root.requireViewById(R.id.collage_layout_message)
}
