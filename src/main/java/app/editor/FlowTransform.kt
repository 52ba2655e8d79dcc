package app.editor

import androidx.compose.ui.geometry.Size
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import app.coroutines.AppBridge
import app.minebex.state.CollageUiState
import app.remove.lambda.SwitchLambda
import app.result.SaveResult2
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
     * Every branch casts value to the type its mode expects; a value of another type throws
     * ClassCastException, so each collector must be built with the mode matching its upstream
     * flow.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val data = (value as SaveResult2).valueFor("editor_preview")
                downstream.emit(data)
            }
            1 -> {
                if (!(value as AssistantUiState).isAnalyzingImage) {
                    downstream.emit(value)
                }
            }
            2 -> {
                // Converts a layout size into an image size; sizes below half a pixel are dropped.
                val size = value as Size
                // Size.Unspecified is compared first because its dimensions are NaN and would
                // otherwise be dropped by the half-pixel check.
                val result = if (size == Size.Unspecified) {
                    x9.h_2.c
                } else {
                    // The negated check also drops NaN sizes, because any comparison with NaN is
                    // false.
                    if (!(size.width >= 0.5f && size.height >= 0.5f)) {
                        null
                    } else {
                        // Int conversion is taken only for finite dimensions; an infinite or NaN
                        // side maps to x9.b_2.a instead.
                        val width = if (!size.width.isInfinite() && !size.width.isNaN()) {
                            x9.a_2(size.width.roundToInt())
                        } else {
                            x9.b_2.a
                        }
                        val height = if (!size.height.isInfinite() && !size.height.isNaN()) {
                            x9.a_2(size.height.roundToInt())
                        } else {
                            x9.b_2.a
                        }
                        x9.h_2(width, height)
                    }
                }
                // Returning without emitting filters the value out; the downstream collector sees
                // nothing for sizes under half a pixel.
                if (result != null) {
                    downstream.emit(result)
                }
            }
            3 -> {
                val data = (value as SaveResult2).valueFor("enhance_video")
                downstream.emit(data)
            }
            4 -> {
                if (value as Boolean) {
                    downstream.emit(value)
                }
            }
            5 -> {
                val task = value as EnhanceVideoTask
                val emit = task.isVideoUploaded() && task.isProcessing()
                downstream.emit(emit)
            }
            6 -> {
                val selectedTemplate = (value as CollageUiState).selectedTemplate
                downstream.emit(selectedTemplate)
            }
            7 -> {
                // A missing PRO_USER entry reads as null and goes through AppBridge.orFalse rather
                // than being emitted as null.
                val isPro = AppBridge.orFalse((value as Preferences)[booleanPreferencesKey("PRO_USER")] as Boolean?)
                downstream.emit(isPro)
            }
            8 -> {
                val data = (value as SaveResult2).valueFor("hair_ai")
                downstream.emit(data)
            }
            9 -> {
                if (value as Boolean) {
                    downstream.emit(value)
                }
            }
            10 -> {
                val data = (value as SaveResult2).valueFor("editor_preview")
                downstream.emit(data)
            }
            11 -> {
                val isPro = AppBridge.orFalse((value as Preferences)[booleanPreferencesKey("PRO_USER")] as Boolean?)
                downstream.emit(isPro)
            }
            12 -> {
                // Unlike modes 4, 9 and 14, this mode passes only false values.
                if (!(value as Boolean)) {
                    downstream.emit(value)
                }
            }
            13 -> {
                // IgnoredUiEvent instances are dropped; every other UiEvent is passed through
                // unchanged.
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
                // Comparing with true makes an absent key emit false.
                val isWatermarkFree = (value as Preferences)[AppBridge.watermarkFreeKey] == true
                downstream.emit(isWatermarkFree)
            }
            16 -> {
                val stored = (value as Preferences)[AppBridge.longPreferenceKey] as Long?
                downstream.emit(stored ?: 0L)
            }
            17 -> {
                val isPro = AppBridge.orFalse((value as Preferences)[AppBridge.proKey] as Boolean?)
                downstream.emit(isPro)
            }
            18 -> {
                val flowObserve = value as y7.o0_2
                // This cast throws if flowObserve.b.f holds anything other than m9.u_2.
                val innerFlow = flowObserve.b.f as m9.u_2
                val startedFlow = sq.r_2(
                    y7.m0_2(flowObserve, null),
                    innerFlow)
                val completedFlow = sq.p_2(startedFlow, y7.n0_2(flowObserve, null))
                val parent = flowObserve.a
                val pagingData = y7.i2_2(completedFlow, parent.b, parent.c, SwitchLambda(flowObserve, 12))
                downstream.emit(pagingData)
            }
            else -> {
                val pair = value as jn.l_2
                val second = pair.b
                // A null second component is skipped, so the downstream flow only carries non-null
                // values.
                if (second != null) {
                    downstream.emit(second)
                }
            }
        }
    }
}
