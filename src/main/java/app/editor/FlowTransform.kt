/*
 * Adapts one upstream flow to another through a single collector whose integer mode, fixed at
 * construction, picks one per-value step in emit. Each value is cast to the type its mode expects.
 * It is then either mapped and always forwarded, or tested and forwarded unchanged only when it
 * passes. Mapped results include remaining counts, preference flags, the selected template and
 * paging data. Nothing is kept between calls, so each emit depends only on its value and mode, and
 * a value of the wrong type for its mode fails the cast with ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.editor

import androidx.compose.ui.geometry.Size
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import app.coroutines.AppBridge
import app.minebex.state.CollageUiState
import app.result.ResultHolder
import app.status.IgnoredUiEvent
import app.status.UiEvent
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.FlowCollector
import ixvelio.app.remove.network.model.EnhanceVideoTask

/**
 * Maps or filters each collected value before passing it on to [downstream];
 * [mode] selects which transformation applies.
 */
class FlowTransform(
    val downstream: FlowCollector<Any?>,
    val mode: Int
) : FlowCollector<Any?> {

    /**
     * Each branch emits at most once; a filtering branch that rejects its value returns without
     * emitting, so downstream never sees that value.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // Emits the remaining editor-preview count, which valueFor reads from
                // remainingEditorPreview; mode 10 does exactly the same.
                val data = (value as ResultHolder).valueFor("editor_preview")
                downstream.emit(data)
            }
            1 -> {
                // Forwards the state unchanged only while no image analysis is running, so states
                // produced mid-analysis are skipped.
                if (!(value as AssistantUiState).isAnalyzingImage) {
                    downstream.emit(value)
                }
            }
            2 -> {
                // Converts a layout size into an image size; sizes below half a pixel are dropped.
                val size = value as Size
                val result = if (size == Size.Unspecified) {
                    coil.size.Size.ORIGINAL
                } else {
                    // For example, Size(0.4f, 100f) fails this check and nothing is emitted, while
                    // Size(100.6f, 200.2f) passes and each side is rounded, giving
                    // Size(Pixels(101), Pixels(200)).
                    if (!(size.width >= 0.5f && size.height >= 0.5f)) {
                        null
                    } else {
                        // Int conversion is taken only for finite dimensions; an infinite or NaN
                        // side maps to coil.size.Dimension.Undefined instead.
                        val width = if (!size.width.isInfinite() && !size.width.isNaN()) {
                            coil.size.Dimension.Pixels(size.width.roundToInt())
                        } else {
                            coil.size.Dimension.Undefined
                        }
                        val height = if (!size.height.isInfinite() && !size.height.isNaN()) {
                            coil.size.Dimension.Pixels(size.height.roundToInt())
                        } else {
                            coil.size.Dimension.Undefined
                        }
                        coil.size.Size(width, height)
                    }
                }
                if (result != null) {
                    downstream.emit(result)
                }
            }
            3 -> {
                val data = (value as ResultHolder).valueFor("enhance_video")
                downstream.emit(data)
            }
            4 -> {
                // Only true gets through and false is dropped; modes 9 and 14 filter the same way.
                if (value as Boolean) {
                    downstream.emit(value)
                }
            }
            5 -> {
                val task = value as EnhanceVideoTask
                // Unlike the filters, this branch emits for every task: true only when the video
                // is uploaded and the task is still processing, false otherwise.
                val emit = task.isVideoUploaded() && task.isProcessing()
                downstream.emit(emit)
            }
            6 -> {
                val selectedTemplate = (value as CollageUiState).selectedTemplate
                downstream.emit(selectedTemplate)
            }
            7 -> {
                val isPro = AppBridge.orFalse((value as Preferences)[booleanPreferencesKey("PRO_USER")] as Boolean?)
                downstream.emit(isPro)
            }
            8 -> {
                val data = (value as ResultHolder).valueFor("hair_ai")
                downstream.emit(data)
            }
            9 -> {
                if (value as Boolean) {
                    downstream.emit(value)
                }
            }
            10 -> {
                val data = (value as ResultHolder).valueFor("editor_preview")
                downstream.emit(data)
            }
            11 -> {
                val isPro = AppBridge.orFalse((value as Preferences)[booleanPreferencesKey("PRO_USER")] as Boolean?)
                downstream.emit(isPro)
            }
            12 -> {
                // The inverse of the true-only filters: only false values are forwarded.
                if (!(value as Boolean)) {
                    downstream.emit(value)
                }
            }
            13 -> {
                if ((value as UiEvent) !is IgnoredUiEvent) {
                    downstream.emit(value)
                }
            }
            14 -> {
                if (value as Boolean) {
                    downstream.emit(value)
                }
            }
            15 -> {
                // Comparing with true makes both a missing key and a stored false emit false, so
                // downstream never receives null here.
                val isWatermarkFree = (value as Preferences)[AppBridge.watermarkFreeKey] == true
                downstream.emit(isWatermarkFree)
            }
            16 -> {
                // When the key is absent the elvis fallback emits 0L instead of null.
                val stored = (value as Preferences)[AppBridge.prefKeyFour] as Long?
                downstream.emit(stored ?: 0L)
            }
            17 -> {
                val isPro = AppBridge.orFalse((value as Preferences)[AppBridge.proKey] as Boolean?)
                downstream.emit(isPro)
            }
            18 -> {
                // The collector of androidx.paging's cachedIn(...).map { it.asPagingData() }: each
                // multicast generation is handed on as the PagingData that replays its cached pages.
                val flowObserve = value as androidx.paging.MulticastedPagingData<*>
                val pagingData = flowObserve.asPagingData()
                downstream.emit(pagingData)
            }
            else -> {
                // Fallback for every mode outside 0 to 18: emits the pair's second element and
                // drops pairs whose second is null, so downstream only receives non-null values.
                val pair = value as Pair<*, *>
                val second = pair.second
                if (second != null) {
                    downstream.emit(second)
                }
            }
        }
    }
}

/** The remaining count of [service]; null when that service has no limit loaded. */
private fun ResultHolder.valueFor(service: String): Int? = when (service) {
    "enhance_video" -> remainingEnhanceVideo
    "editor_preview" -> remainingEditorPreview
    else -> null
}
