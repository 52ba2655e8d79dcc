/*
 * Checks SourceFlow and MappingFlow, each of which picks its transform from an integer mode, by
 * taking the first value a flow emits within 300 ms. SourceFlow mode 0 reads a count from the
 * quota holder. Mode 1 turns a Compose layout size into a Coil image size. MappingFlow mode 0
 * holds back the assistant state while the image is being analysed.
 */
package app.editor

import androidx.compose.ui.geometry.Size
import app.result.ResultHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The rules of the merged map/filter collector as SourceFlow and MappingFlow pick its modes. */
class FlowTransformTest {

    @Suppress("UNCHECKED_CAST")
    private fun <T> Flow<*>.firstOrNone(): T? = runBlocking { withTimeoutOrNull(300) { (this@firstOrNone as Flow<Any?>).first() } as T? }

    @Test
    fun theRemainingEditorPreviewCountIsReadFromTheQuota() {
        val quota = MutableStateFlow(ResultHolder(remainingEnhanceVideo = 1, remainingEditorPreview = 4))
        assertEquals(4, SourceFlow(quota as MutableStateFlow<*>, 0).firstOrNone<Int>())
        // Hair AI has no count in the quota: the value passes on as null.
        assertNull(SourceFlow(quota as MutableStateFlow<*>, 2).firstOrNone<Int>())
    }

    @Test
    fun aLayoutSizeBecomesAnImageSizeAndATinyOneIsDropped() {
        val size = MutableStateFlow(Size(10.4f, Float.POSITIVE_INFINITY))
        assertEquals(
            coil.size.Size(coil.size.Dimension.Pixels(10), coil.size.Dimension.Undefined),
            SourceFlow(size as MutableStateFlow<*>, 1).firstOrNone<coil.size.Size>()
        )
        size.value = Size.Unspecified
        // An unspecified layout size asks Coil for the original size.
        assertEquals(coil.size.Size.ORIGINAL, SourceFlow(size as MutableStateFlow<*>, 1).firstOrNone<coil.size.Size>())
        size.value = Size(0.4f, 20f)
        // A width below one pixel drops the value, so nothing is emitted.
        assertNull(SourceFlow(size as MutableStateFlow<*>, 1).firstOrNone<coil.size.Size>())
    }

    @Test
    fun theAssistantStateWaitsWhileTheImageIsAnalysed() {
        val state = MutableStateFlow(AssistantUiState(isAnalyzingImage = true))
        // While isAnalyzingImage is true, nothing passes.
        assertNull(MappingFlow(state, 0).firstOrNone<AssistantUiState>())
        state.value = AssistantUiState(isAnalyzingImage = false)
        assertEquals(state.value, MappingFlow(state, 0).firstOrNone<AssistantUiState>())
    }
}
