/*
 * Renders every selected face variant onto the current image in one pass. It sends Start and marks
 * the screen busy, then builds a box-and-bitmap pair for each model listed in remapIds. It passes
 * those pairs to renderFaces and stores the result in new_path. Finally it logs the elapsed time
 * and sends Finish.
 */
package app.enhance

import android.graphics.Bitmap
import app.aitools.renderFaces
import logging.LoggerProvider
import state.LoadingStates

class ProcessFacesCoroutine(
    private val vm: EnhanceViewModel,
    private val remapIds: Map<Int, Int>
) {
    /**
     * Start time of the last run, used for the elapsed-time log.
     */
    private var t = 0L
    private lateinit var faceBoxes: List<Pair<List<Int>, Bitmap?>>

    suspend fun run() {
      t = System.currentTimeMillis()

      vm.selectable_state.emit(true)
      vm.events.send(LoadingStates.Start)

      // Pair each selected face's box with the bitmap of the face variant chosen for it
      vm.models.filter { remapIds.containsKey(it.faceId) }.filter {
        // Models with no face variants are dropped so that indexing below has a list to read.
        !it.faces.isNullOrEmpty()
      }.map {
        // remapIds maps faceId to an index into faces, and an index outside the list throws.
        val path = it.faces?.get(remapIds[it.faceId]!!) ?: ""
        val box = it.box ?: emptyList()
        Pair(box, vm.findFacesFor(path))
      }.also {
        faceBoxes = it
      }

      val magicImg = vm.config.renderFaces(
        vm.config.decodeBitmap(vm.current ?: "").copy(Bitmap.Config.ARGB_8888, true)!!,
        faceBoxes,
        vm.scaleFactor
      )
      vm.new_path.apply {
        value = magicImg
      }
      // For example, a run started at 1000 and ending at 1350 logs "processed within 350 ms".
      val fin = "${System.currentTimeMillis() - t}"
      val message = "processed within $fin ms"
      val logger = LoggerProvider.logger
      logger.tag("LogService")
      logger.log(message)

      vm.events.send(LoadingStates.Finish)
      vm.selectable_state.emit(false)
    }
  }
