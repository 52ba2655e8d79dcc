package ixvelio.app.remove.screen.restyle

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.ViewParent
import androidx.lifecycle.lifecycleScope
import app.databinding.ActivityRestyleBinding
import app.error.ProcessRequest
import app.remove.ui2.BaseEditorActivity
import app.restyle.ErrorAction
import app.restyle.RestyleStyleItem
import app.restyle.RestyleUIState
import app.restyle.RestyleViewModel
import com.airbnb.epoxy.EpoxyController
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.EditorBottomBar
import ixvelio.app.remove.data.Effect
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import restyle.RestyleView
import restyle.RestyleViewHolder
import views.applyWindowInsets
import java.io.File

/**
 * Restyle: the photo with the style strip under it; a tapped style restyles the photo on the
 * backend, Done hands the restyled picture on.
 */
class RestyleActivity : BaseEditorActivity() {

    override val viewModel: RestyleViewModel by viewModel()

    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityRestyleBinding.inflate(layoutInflater) }

    override val bottomBar: EditorBottomBar
        get() = binding.bottomBar

    fun binding(): ActivityRestyleBinding = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.topBar.applyWindowInsets()
        setupBottomBar(binding.bottomBar, R.string.banner_restyle_title)
        // Holding compare shows the original; releasing shows the current result again.
        binding.btnCompare.setOnTouchListener { _, event ->
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> showImage(viewModel.uiState.value.originalImagePath)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> render(viewModel.uiState.value)
            }
            true
        }
        lifecycleScope.launch { viewModel.uiState.collect(::render) }
        Firebase.analytics.logEvent("RESTYLE_LAUNCH", Bundle())
    }

    private fun render(state: RestyleUIState) {
        // The restyled result is shown once it exists, the original before that.
        showImage(state.restyledImagePath.ifEmpty { state.originalImagePath })
        if (state.availableStyles.isNotEmpty()) {
            binding.rvStyles.withModels { buildStyleModels(this, state.availableStyles, state.selectedStyle) }
        }
        if (state.isLoading) showLoadingDialog(state.loadingMessageResId?.let { getString(it) } ?: "") else dismissLoadingDialog()
    }

    private fun showImage(path: String) {
        if (path.isEmpty() || binding.ivPreview.tag == path) return
        binding.ivPreview.setImageBitmap(BitmapFactory.decodeFile(path))
        binding.ivPreview.tag = path
    }

    fun buildStyleModels(controller: EpoxyController, styles: List<Effect>, selectedStyle: String) {
        styles.forEach { style ->
            val id = style.styleId.orEmpty()
            StyleModel().apply {
                id(id)
                styleThumbnail = style.thumbnailUrl
                label = style.name.orEmpty()
                selected = id == selectedStyle
                clickListener = android.view.View.OnClickListener {
                    Firebase.analytics.logEvent("RESTYLE_CLICK_STYLE", Bundle())
                    viewModel.restyle(id)
                }
            }.addTo(controller)
        }
    }

    /** Done: the restyled picture is handed on; before any result there is nothing to save. */
    override fun saveCroppedImage() {
        val path = viewModel.uiState.value.restyledImagePath
        if (path.isNotEmpty()) {
            returnResult(Uri.fromFile(File(path)), "restyle")
        }
    }

    /** Retry of the error popup: the style list or the style that failed. */
    override fun onErrorAction(action: ProcessRequest?) {
        when (action) {
            is ErrorAction -> viewModel.loadStyles()
            is RestyleStyleItem -> viewModel.restyle(action.styleName)
        }
    }

    /** The style tile model (the class Epoxy's processor would make from RestyleView). */
    private class StyleModel : RestyleView() {
        override fun createNewHolder(parent: ViewParent): RestyleViewHolder = RestyleViewHolder()

        override fun getDefaultLayout(): Int = R.layout.view_epx_restyle_item
    }
}
