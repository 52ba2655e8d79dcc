/*
 * Composes passport photos by drawing a background, the decoded profile layer and an optional
 * cloth bitmap onto a canvas sized by a PassportTemplate, then saves the result. exportPhotos
 * renders one composition per distinct background candidate and adds one derived sheet: a 2x2
 * bordered tile for printing, or an A4 page with a size label. The state flows are shared with
 * ClothBitmapLoader, which fills clothBitmapState for drawClothItem to reuse. The init block
 * starts two actions in separate coroutines on viewModelScope, so they run concurrently and end
 * when the view model is cleared.
 */
package app.passport.editor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import android.support.v4.media.session.a_2
import ixvelio.app.remove.screen.base.NetworkErrorState
import ixvelio.app.remove.screen.base.NetworkErrorType
import androidx.core.net.toUri
import androidx.lifecycle.viewModelScope
import app.remove.ui2.RemoveViewModel
import app.remove.scan.PremiumBillingManager
import app.remove.scan.ImageProcessor
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.network.auth.ConnectivityMonitor
import ixvelio.app.remove.norvitra.screen.base.drawTransformed
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.norvitra.data.ClothItem
import ixvelio.app.remove.norvitra.data.PassportTemplate
import ixvelio.app.remove.norvitra.screen.base.NorviTraLayerTransformInfo

class PassportEditorViewModel(
    imageProcessor: ImageProcessor,
    billingManager: PremiumBillingManager,
    context: Context,
    connectivityMonitor: ConnectivityMonitor
) : RemoveViewModel(imageProcessor, billingManager, context, connectivityMonitor) {
    var stateJob: Job? = null
    var previewJob: Job? = null
    /**
     * exportPhotos uses only the first three of these items as extra backgrounds.
     */
    val frameItemsState = MutableStateFlow<List<ClothItem>>(emptyList())
    val frameItems = frameItemsState.asStateFlow()
    val exportItemsState = MutableStateFlow<List<ClothItem>>(emptyList())
    val exportItems = exportItemsState.asStateFlow()
    val previewState = MutableStateFlow<Bitmap?>(null)
    val preview = previewState.asStateFlow()
    /**
     * When non-null, drawClothItem draws this bitmap instead of loading the cloth item's path.
     */
    val clothBitmapState = MutableStateFlow<Bitmap?>(null)
    val clothBitmap = clothBitmapState.asStateFlow()
    val resultState = MutableStateFlow<Any?>(null)
    val results = resultState.asStateFlow()
    val pendingSaves = LinkedHashSet<Any?>()

    val passportRepository = PassportRepository(connectivityMonitor)

    init {
        viewModelScope.launch { ApplyCustomResultAction(this@PassportEditorViewModel).invoke() }
        viewModelScope.launch { ApplyEditorDataResultAction(this@PassportEditorViewModel).invoke() }
    }

    /**
     * Candidates are the current background (if any) followed by up to three frame items, with
     * duplicates removed. For example, background B and frames [B, F1, F2, F3] give [B, F1, F2]
     * and three renders. Each render replaces only the background in editorState.
     */
    suspend fun exportPhotos(
        exportOption: PassportTemplate,
        decodedUri: Uri,
        editorState: NorviTraEditorState,
        exportConfig: Boolean
    ): List<SaveImageResult> {
        val allItems = mutableListOf<ClothItem>()
        editorState.background?.let { allItems.add(it) }
        allItems.addAll(frameItems.value.take(3))

        val processedItems: MutableList<SaveImageResult?> = allItems.distinct()
            .map { item ->
                renderAndSave(
                    template = exportOption,
                    decodedUri = decodedUri,
                    editorState = editorState.withBackground(item),
                    widthPx = exportOption.exportWidth,
                    heightPx = exportOption.exportHeight,
                    isPrinting = exportConfig
                )
            }
            .toMutableList()

        // With a background set, this is the render for the editor's own background; without one,
        // it is the render for the first frame item.
        val finalResult = processedItems.firstOrNull()

        // If that first render failed, no sheet is added, even when later renders succeeded.
        finalResult?.savedUri?.let {
            if (exportConfig)
                processedItems += saveBorderedBitmap(it)
            else
                processedItems += saveSizeLabeledPhoto(it, exportOption)
        }

        // Convert the results to a list of SaveImageResult objects
        return processedItems.filterNotNull()
    }

    /**
     * The canvas is twice the photo size plus one 8 px gap, so the 2x2 grid fills it with no outer
     * margin. For example, a 600x800 photo gives a 1208x1608 sheet.
     */
    suspend fun saveBorderedBitmap(savedUri: Uri): SaveImageResult? {
        val sourceBitmap = settings.loadBitmap(savedUri) ?: return null
        val resultBitmap = sourceBitmap.width.times(2) + 8
        val resultBitmap2 = sourceBitmap.height.times(2) + 8
        val resultBitmap3 = Bitmap.createBitmap(resultBitmap, resultBitmap2, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(resultBitmap3)
        canvas.drawColor(Color.WHITE)

        drawTiled(canvas, sourceBitmap, 0F, 0F, 8F)

        return settings.saveBitmapWithLabel(bitmap = resultBitmap3)?.let {
            SaveImageResult(it, it)
        }


    }

    /**
     * All offsets scale by dpi/300. At 300 dpi the page is 2480x3507 px and the text size is 38;
     * at 600 dpi the text size is 76.
     */
    suspend fun saveSizeLabeledPhoto(
        savedUri: Uri,
        template: PassportTemplate
    ): SaveImageResult? {
        // A4 page (8.27 x 11.69 in) at the template's dpi
        val resultBitmap =
            (8.267716f * template.dpi).toInt()
        val resultBitmap2 = (11.692913686196635 * template.dpi).toInt()
        val resultBitmap3 =
            Bitmap.createBitmap(resultBitmap, resultBitmap2, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(resultBitmap3)
        canvas.drawColor(Color.WHITE)

        val paint = Paint().apply {
            color = Color.BLACK
            textSize = 38f * template.dpi / 300f
        }
        canvas.drawText("Photo size: ${template.sizeText}", 60f * template.dpi / 300f, 60f * template.dpi / 300f, paint)

        // draw four copies of the photo below the size text
        val decodedBitmap = settings.loadBitmap(savedUri) ?: return null
        // The photo is not scaled. Whether four copies fit on the page depends on the photo's
        // pixel size. At 300 dpi the grid starts at (125, 200) with a 20 px gap.
        drawTiled(canvas, decodedBitmap, 125f * template.dpi / 300f, 200f * template.dpi / 300f, 20f*template.dpi/300f)

        return settings.saveBitmapToGallery(bitmap = resultBitmap3)

    }

    // Draws the bitmap four times in a 2x2 grid, separated by gap
    fun drawTiled(canvas: Canvas, bitmap: Bitmap, startX: Float, startY: Float, gap: Float) {
        canvas.drawBitmap(bitmap, startX, startY, null)
        canvas.drawBitmap(bitmap, startX + bitmap.width + gap, startY, null)
        canvas.drawBitmap(bitmap, startX, startY + bitmap.height + gap, null)
        canvas.drawBitmap(bitmap, startX + bitmap.width + gap, startY + bitmap.height + gap, null)
    }

    suspend fun drawClothItem(
        canvas: Canvas,
        clothPiece: ClothItem,
        background: NorviTraLayerTransformInfo
    ) {
        // A null path becomes an empty Uri. If neither the cached nor the loaded bitmap exists,
        // nothing is drawn and no error is shown.
        val cloth = clothBitmapState.value
            ?: settings.loadBitmap((clothPiece.path ?: "").toUri()) ?: return
        cloth.drawTransformed(canvas, background)
    }

    /**
     * The order matters. The bitmap is first centred, then scaled about the canvas centre, so it
     * stays centred at any scale.
     */
    suspend fun drawTransformedCloth(background: ClothItem, canvas: Canvas) {
        val matrix = Matrix()
        val cloth = settings.loadBitmap((background.path ?: "").toUri()) ?: return

        // Translate the background image to the center of the canvas
        matrix.postTranslate(
            canvas.width / 2f - cloth.width / 2f,
            canvas.height / 2f - cloth.height / 2f
        )

        // Calculate the size of the background image fitted to the canvas
        val clothSize = a_2.K(
            cloth.width.toFloat() / cloth.height.toFloat(),
            canvas.width,
            canvas.height
        )
        // The scale is the fitted width divided by the bitmap width. Width and height share it, so
        // the aspect ratio is kept.
        val clothScale = clothSize.width.toFloat() / cloth.width

        // Scale the background image around the canvas center
        matrix.postScale(
            clothScale,
            clothScale,
            canvas.width / 2f,
            canvas.height / 2f
        )

        canvas.drawBitmap(cloth, matrix, null)
    }

    suspend fun drawLayer(
        decodedUri: Uri,
        canvas: Canvas,
        imageMatrix: NorviTraLayerTransformInfo
    ) {
        // On failure, the error is reported but the method returns normally. renderAndSave then
        // goes on and saves a composition without the profile.
        val layer = settings.loadBitmap(decodedUri)
        if (layer == null) {
            hideLoading()
            showError(NetworkErrorState(NetworkErrorType.UNKNOWN))
            return
        }
        layer.drawTransformed(canvas, imageMatrix)
    }

    suspend fun renderAndSave(
        template: PassportTemplate,
        decodedUri: Uri,
        editorState: NorviTraEditorState,
        widthPx: Int,
        heightPx: Int,
        isPrinting: Boolean
    ): SaveImageResult? {
        // Pixels of the new bitmap start transparent, so areas not covered by a layer stay
        // transparent in the output.
        val composition = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(composition)

        // Draw the transformed background
        editorState.background?.let { drawTransformedCloth(it, canvas) }

        // Draw the transformed profile
        drawLayer(decodedUri, canvas, editorState.profileTransformInfo)

        // Draw the transformed cloth
        editorState.clothItem?.let { drawClothItem(canvas, it, editorState.clothTransformInfo) }

        // Save the composition to gallery
        val fileName = "${template.width}_${template.height}_${template.unit}"
        // Only the printing path passes fileName (e.g. width 35, height 45, unit mm give
        // 35_45_mm). It wraps the one returned value as both fields of SaveImageResult.
        return if (isPrinting) settings.saveBitmapWithLabel(
            bitmap = composition,
            fileName = fileName
        )?.let {
            SaveImageResult(
                it,
                it
            )
        } else settings.saveBitmapToGallery(bitmap = composition)
    }


}
