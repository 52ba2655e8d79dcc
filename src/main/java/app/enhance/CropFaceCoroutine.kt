/*
 * Crops one chosen face region out of the enhanced image and merges the chosen face variant into
 * the current image. run marks the screen busy and finds the model whose faceId matches facePatch.
 * It reads the sizes of both images, scales the model's box to the enhanced image, and saves that
 * crop as a temporary JPEG whose path goes to loading_state. It then publishes the merged result
 * through new_path. The fields are filled during run and keep the values of the last call.
 */
package app.enhance

import android.graphics.Bitmap
import app.remove.scan.ImageProcessor
import app.util.CommonUtils
import ixvelio.app.remove.network.model.AdditionFaceResponse

class CropFaceCoroutine(
  private val vm: EnhanceViewModel,
  private val facePatch: CommonUtils
) {
  lateinit var tempFaceData: AdditionFaceResponse
  private lateinit var tempSelectedFace: String
  private var model: Bitmap? = null
  private var adjunct: Pair<Int, Int>? = null
  private lateinit var tempBox: List<Int>
  private var mainPair: Pair<Int, Int>? = null
  private var tempWidth = 0
  private var faceHeight = 0

  suspend fun run() {
    vm.selectable_state.emit(true)
    // facePatch must be a FaceItem or the cast throws, and first throws if no model has the same
    // faceId.
    tempFaceData = vm.models.first {
      (facePatch as FaceItem).faceId == it.faceId
    }
    tempBox = tempFaceData.box?.toList() ?: emptyList()
    // If either image size cannot be read, run returns at this point and skips the rest.
    mainPair = vm.config.readImageSize(
      vm.enhancedPath ?: ""
    ) ?: return

    adjunct = vm.config.readImageSize(
      vm.current ?: ""
    ) ?: return

    // vm.model is used as an index into the model's face variants, and an out-of-range index gives
    // an empty path.
    tempSelectedFace = (tempFaceData.faces ?: emptyList()).getOrNull(vm.model) ?: ""
    model = vm.findFacesFor(
      tempSelectedFace
    )

    // Ratio between the original image and the enhanced image, reduced by the scale factor
    val rw = adjunct!!.first.toFloat() / mainPair!!.first / vm.scaleFactor

    // With no face bitmap, both cropping and merging are skipped.
    model?.let {
      tempWidth = it.width
      faceHeight = it.height

      // For example, widths 1000 and 2000 with scaleFactor 2 give rw = 0.25, so box value 100
      // becomes 400.
      val scaledBox = tempBox.map { value -> (value / rw).toInt() }
      val source = vm.config.decodeBitmap(
        vm.enhancedPath ?: ""
      )
      // The box is read as x, y, width, height, so it needs at least four entries and must fit
      // inside the source.
      val newCrop = Bitmap.createBitmap(
        source,
        scaledBox[0],
        scaledBox[1],
        scaledBox[2],
        scaledBox[3],
        null,
        false
      )
      // The timestamp gives each temporary file a distinct name.
      val temp = "${ImageProcessor.doe()}Temp_image${System.currentTimeMillis()}"
      ImageProcessor.saveBitmapToSanctuary(
        newCrop,
        temp,
        Bitmap.CompressFormat.JPEG
      )
      // Both bitmaps are recycled only after the crop has been written to disk.
      newCrop.recycle()
      source.recycle()
      vm.loading_state.emit(temp)

      // The merge takes the unscaled box and scaleFactor, while the crop above used the scaled
      // box.
      val resultImg = vm.config.mergeFace(
        vm.current ?: "",
        it,
        tempBox,
        vm.scaleFactor,
        tempWidth,
        faceHeight
      )

      vm.new_path.emit(resultImg)
    }

    vm.selectable_state.emit(false)
  }
}
