/*
 * Uploads a bitmap with the device language and streams tool groups back to the collector line by
 * line. Each non-empty parsed batch is emitted as InProgressState and collected, and
 * ToolGroupsSuccess with every batch follows at the end of the stream. Setup, HTTP or stream
 * failures emit ErrorResult instead, and cancellation is rethrown.
 */
package app.aitools

import android.graphics.Bitmap
import logging.LoggerProvider
import app.remove.scan.RemoteConfigManager
import app.assistant.ToolGroup
import com.bumptech.glide.FileParts
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.cancellation.CancellationException

class ResponseStyleFlow(
    private val target: AssistantToolMapper,
    private val bitmap: Bitmap,
) : suspend (FlowCollector<Any?>) -> Unit {

    /**
     * Delegates to the extension so every emit inside goes to this collector.
     */
    override suspend fun invoke(collector: FlowCollector<Any?>) = collector.collectStyles()

    suspend fun FlowCollector<Any?>.collectStyles() {
        try {
            // A null saved path gives a null part, which is reported just below.
            val imagePart = target.imageProcessor.saveBitmap(bitmap)?.let {
                FileParts.create(File(it), "input_image")
            }
            if (imagePart == null) {
                emit(ErrorResult("Error saving image"))
                return
            }
            // Only the language code, such as "en", is sent, not the region.
            val language = Locale.getDefault().language

            // Read once and passed unchanged to the parse call for every line.
            val styles = target.toolCatalog.styles
            // Call API
            val response = target.api.requestStyles(
                imagePart,
                language
            )
            // A non-2xx status stops here with the HTTP message, and the body is never read.
            if (!response.isSuccessful) {
                emit(ErrorResult("Error analyzing image: ${response.message()}"))
                return
            }

            val body = response.body()
            if (body == null) {
                emit(ErrorResult("No response body"))
                return
            }

            val result = mutableListOf<ToolGroup>()
            // The body is read as UTF-8 text, one line per parse, and use closes the reader even
            // on failure.
            BufferedReader(
                InputStreamReader(body.byteStream(), Charsets.UTF_8),
                DEFAULT_BUFFER_SIZE
            ).use { reader ->
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    // Parse stream json
                    if (line.isNullOrBlank()) continue
                    // A bad line is logged and skipped so the lines after it still stream.
                    try {
                        val parsed = target.parseToolGroups(line, styles)
                        if (parsed.isNotEmpty()) {
                            result.addAll(parsed)
                            emit(InProgressState(parsed))
                        }
                    } catch (err: Exception) {
                        // Cancellation must escape, or reading would go on after the collector
                        // stopped.
                        if (err is CancellationException) throw err
                        LoggerProvider.logger.error(err)

                    }
                }
            }
            // done
            emit(ToolGroupsSuccess(result))
        } catch (err: Exception) {
            if (err is CancellationException) throw err
            LoggerProvider.logger.error(err)
            // An exception with no message is reported as "Unknown error".
            emit(ErrorResult(err.message ?: "Unknown error"))
        }
    }
}
