/*
 * Keeps the screen's templates as one category in a state flow and fills it page by page.
 * buildTemplates turns styles into templates whose background is the style thumbnail, and
 * updateTemplates publishes them. generateBackgrounds then swaps each published template for a
 * copy carrying its generated background. removeImageData is lateinit and must be set through
 * initData before building or generating. initData, refresh and changeAspectRatio all rebuild
 * through clearCacheAndReload, styles are read lazily from a bundled JSON resource, and one
 * generation job is kept at a time.
 */
package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import android.content.Context
import android.util.SizeF
import androidx.core.net.toUri
import androidx.lifecycle.viewModelScope
import util.orFalse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.data.backgroundgeneration.BackgroundGenerationStyle
import ixvelio.app.remove.melvovan.data.backgroundgeneration.BackgroundGenerationStyleResponse
import ixvelio.app.remove.R
import com.google.gson.Gson
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.data.template.Background
import ixvelio.app.remove.melvovan.data.template.Image
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import android.net.Uri
import app.error.LoadingState

class BackgroundGenerationViewModel(
    imageProcessor: ImageProcessor,
    billingManager: PremiumBillingManager,
    context: Context,
    connectivityTracker: ConnectivityMonitor,
) : BaseBackgroundViewModel(imageProcessor, billingManager, context, connectivityTracker) {

    /**
     * Holds zero or one category; updateTemplates replaces the whole list rather than adding to
     * it.
     */
    private val _templatesFlow = MutableStateFlow(listOf<MelvoVanHomeTemplateCategory>())

    val templatesFlow: StateFlow<List<MelvoVanHomeTemplateCategory>> =
        _templatesFlow.asStateFlow()

    /**
     * Reading it before initData throws UninitializedPropertyAccessException.
     */
    lateinit var removeImageData: RemovedImageData

    /**
     * Size every new template is built for; changeAspectRatio replaces it and rebuilds the first
     * page.
     */
    var aspectRatio = AspectRatio(1000, 1000)

    var loadJob: Job? = null

    val styles: Lazy<List<BackgroundGenerationStyle>> = lazy { loadBackgroundGenerationStyles() }

    fun generateBackgrounds(templates: List<Template>) {
        // Cancelling stops the previous call's remaining templates, so when loadMoreTemplates
        // starts a new page the earlier page's unfinished items keep their thumbnail.
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            for (tmpl in templates) {
                val concepts = tmpl.nonNullConcepts
                // Templates without a replaceable concept that has an image are skipped.
                val img = concepts.firstOrNull {
                    it.isReplaceable.orFalse()
                }?.image ?: continue
                val imageUri = img.path?.toUri()

                val styleId = tmpl.background?.generationStyleId ?: ""
                val aspectRatio = tmpl.aspectRatio
                // A null result ends the whole job, so the rest of this list keeps its thumbnail
                // backgrounds.
                val backgroundImg = generateBackground(
                    styleId,
                    aspectRatio,
                    imageUri,
                    img.width.toInt(),
                    img.height.toInt(),
                    removeImageData.objectMaskUri
                ) ?: return@launch

                // The new id appends the current millis to the old one, e.g. "oil" becomes
                // "oil1234"; the map below still matches by the old id.
                val id = tmpl.id + System.currentTimeMillis()
                val templateWithBackground = tmpl.copy(
                    id = id,
                    background = tmpl.background?.copy(image = backgroundImg)
                )
                // Reads the list as it is now, so pages appended meanwhile are kept; with no
                // category, an empty list reaches updateTemplates, which shows the Empty error.
                val items = getCurrentItems()?.map {
                    if (it.id == tmpl.id) {
                        templateWithBackground
                    } else {
                        it
                    }
                } ?: listOf()
                updateTemplates(items)
            }
        }
    }

    suspend fun buildTemplates(styles: List<BackgroundGenerationStyle>): List<Template> {
        // Every template built here shares this one concept made from the cut-out at the current
        // ratio.
        val concept = removeImageData.toConcept(aspectRatio)
        val result = mutableListOf<Template>()
        for (style in styles) {
            val uri = style.thumbnailUrl?.toUri()
            val styleBitmap = uri?.let { getImageProcessor().loadBitmap(it) }
            // With a loadable thumbnail, its width-to-height ratio goes to fitSize with the target
            // ratio; otherwise the size is the ratio's own width and height.
            val imageSize = if (styleBitmap != null) {
                fitSize(
                    styleBitmap.width.toFloat() / styleBitmap.height,
                    aspectRatio.width,
                    aspectRatio.height
                )
            } else {
                SizeF(aspectRatio.width.toFloat(), aspectRatio.height.toFloat())
            }
            // Keeps only letters, digits and underscores, e.g. "oil-paint v2" gives "oilpaintv2".
            val id = style.styleId.replace("[^A-Za-z0-9_]".toRegex(), "")
            val template = Template(
                id = id,
                style = style.styleId,
                aspectRatio = aspectRatio,
                isPro = style.premium.orFalse(),
                concepts = listOf(concept),
                background = Background(
                    image = Image(style.thumbnailUrl, width = imageSize.width.toFloat(), height = imageSize.height.toFloat()),
                    generationStyleId = style.styleId
                )
            )
            result.add(template)
        }
        return result
    }

    fun updateTemplates(newCurItems: List<Template>?) {
        // Null or empty input is not published; the Empty error is shown and the old list stays.
        if (!newCurItems.isNullOrEmpty()) {
            _templatesFlow.update {
                listOf(
                    MelvoVanHomeTemplateCategory(
                        id = System.currentTimeMillis().toString(),
                        items = newCurItems
                    )
                )
            }
        } else {
            showError(UploadInputImageAction.Empty)
        }
    }

    /**
     * Null until a non-empty list has been published.
     */
    fun getCurrentItems(): List<Template>? = _templatesFlow.value.firstOrNull()?.items

    /** The styles bundled with the app (res/raw/background_generation_styles.json); none when it lists none. */
    fun loadBackgroundGenerationStyles(): List<BackgroundGenerationStyle> =
        context.resources.openRawResource(R.raw.background_generation_styles).bufferedReader().use {
            Gson().fromJson(it, BackgroundGenerationStyleResponse::class.java)
        }?.styles.orEmpty()

    /** Whether the "generate more" card is offered; hidden while a page is being built. */
    val genMoreVisible = MutableStateFlow(false)

    fun setGenMoreVisibility(visible: Boolean) {
        genMoreVisible.value = visible
    }

    /** Counts the pages appended to the list, so the screen can scroll to the new items. */
    val insertedPages = MutableStateFlow(0)

    fun notifyItemsInserted() {
        // Each published page adds one: the first page plus one page from loadMoreTemplates gives
        // 2.
        insertedPages.update { it + 1 }
    }

    /** The list the screen shows: one category holding the current templates. */
    val categories: StateFlow<List<MelvoVanHomeTemplateCategory>> get() = templatesFlow

    /** The cut-out the screen opened with; the first page of styles is built and generated for it. */
    fun initData(data: RemovedImageData) {
        // Must be set before refresh, since building the page reads it.
        removeImageData = data
        refresh()
    }

    /** Builds the first page again (after a purchase or a new ratio) and generates its backgrounds. */
    override fun refresh() {
        // Runs in viewModelScope, so the reload is cancelled when the view model is cleared.
        viewModelScope.launch { clearCacheAndReload() }
    }

    fun changeAspectRatio(ratio: AspectRatio) {
        aspectRatio = ratio
        refresh()
    }

    /** Generates the backgrounds of these templates again (those that failed). */
    fun selectItems(templates: List<Template>) = generateBackgrounds(templates)

    fun showLoading(showCancel: Boolean) {
        loadState.value = LoadingState(showCancel)
    }

    /** A copy of the image at path for the editor; null when it can't be read. */
    suspend fun downloadImage(path: String?): Uri? =
        getImageProcessor().loadBitmap(path?.toUri())?.let { getImageProcessor().save(it, android.graphics.Bitmap.CompressFormat.PNG) }
}
