/*
 * Builds the processor for a tool by matching its descriptor's service string. Each processor gets
 * the shared dependencies it needs plus an input object wrapping the image Uri. Tools that take a
 * style or url read it from the tool's options and use an empty string when the options or the key
 * are absent. Any unrecognised service string throws IllegalArgumentException.
 */
package app.aitools

import android.content.Context
import android.net.Uri
import androidx.core.app.r0
import app.network.auth.ConnectivityMonitor
import app.remove.scan.BitmapBlurrer
import app.remove.scan.ObjectMaskProcessor
import app.assistant.AssistantTool
import coil.ImageLoader
import app.aitools.ImageProcessor as RemoveWireProcessor
import app.aitools.RestyleWorker as RestyleProcessor

class ProcessorFactory(
    private val context: Context,
    private val prefsManager: ImageLoader,
    private val service: ConnectivityMonitor,
    private val textRemover: ObjectMaskProcessor,
    private val imageProcessor: app.remove.scan.ImageProcessor,
    private val backgroundService: BitmapBlurrer,
) {

    fun createProcessor(
        tool: AssistantTool,
        inputUri: Uri
    ): r0 {
        return when (tool.descriptor.service) {
            "remove_object" -> FetchResultBitmapTask(textRemover,imageProcessor, RemoveObject(inputUri))
            "remove_wire" -> RemoveWireProcessor(textRemover,imageProcessor, RemoveWire(inputUri))
            "remove_text" -> RemoveTextProcessor(textRemover,imageProcessor, RemoveText(inputUri))
            "remove_background" -> RemoveBackgroundWorker(backgroundService, this.service, imageProcessor, RemoveBgInput(
                inputUri
            ))
            "sky_wizard" -> BackgroundMaskProcessor(imageProcessor, this.service, ImageInput(
                inputUri,
                tool.options()?.get("url") ?: ""
            ))
            "auto_light" -> EnhanceRepository(imageProcessor, this.service, AutoLightInput(
                inputUri,
                tool.options()?.get("style") ?: ""
            ))
            "ai_skin" -> GaltaVikProcessor(context,this.service, imageProcessor, GaltaVikInput(inputUri))
            "enhance_image"-> EnhanceImageTask(context,prefsManager,this.service, imageProcessor, EnhanceImageInput(inputUri))
            "hair_ai" -> HairStyleProcessor(imageProcessor,this.service,
                HairAiInput(
                    inputUri,
                    tool.options()?.get("style") ?: ""
                ))
            "anime" -> AnimeStyleProcessor(imageProcessor,this.service, AiArtInput(inputUri,
                tool.options()?.get("style") ?: ""
            ))
            "restoration" -> RestorationWorker(imageProcessor,this.service,
                Restoration(inputUri)
            )
            "restyle" -> RestyleProcessor(imageProcessor,this.service,
                Restyle(inputUri,
                    tool.options()?.get("style") ?: ""
                ))
            else -> {
                throw IllegalArgumentException("Unknown service: ${tool.descriptor.service}")
            }
        }
    }
}
