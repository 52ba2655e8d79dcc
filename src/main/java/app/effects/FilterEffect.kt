/*
 * Pairs a GPUImage filter with an abstract per-frame hook, plus three companion helpers that all
 * compute the same linear blend over frames 0 to 100.
 */
package app.effects

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

abstract class FilterEffect(val filter: GPUImageFilter, frameIndex: Int) {
    abstract fun onProgress(frame: Int)

    companion object {
        /** Interpolate linearly between two values by frame */
        @JvmStatic
        fun interpolateFloat(
            curFrame: Int,
            from: Float,
            to: Float
        ): Float {
            // Example: from 2, to 4, frame 25 gives 2 + 2 * 25 / 100 = 2.5; frames outside 0..100
            // extrapolate past the ends.
            return from + (to - from) * curFrame / 100f
        }

        @JvmStatic
        fun interpolateFloatCompat(
            curFrame: Int,
            from: Float,
            to: Float
        ): Float {
            return from + (to - from) * curFrame / 100f
        }

        @JvmStatic
        fun interpolateFloatSafe(
            cur: Int,
            from: Float,
            to: Float
        ): Float {
            return from + (to - from) * cur / 100
        }
    }
}
