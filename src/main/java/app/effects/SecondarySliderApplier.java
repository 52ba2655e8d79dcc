/*
 * Maps slider progress onto a shader parameter for a second group of GPU filters, with the branch
 * chosen by the type code given at construction. Each onProgress call casts the filter kept by
 * FilterEffect to the class that type expects. It then converts progress into that filter's range
 * with interpolateFloat. Most branches store the value on a public field of the filter and push
 * the same value to its uniform location through setFloat or a setter. Any code outside 0 to 7
 * falls to the default branch, which expects a TwinkleFilter; a filter of another class there
 * makes the cast throw ClassCastException.
 */
package app.effects;

import tasks.FloatArrayTask;

import filters.EdgeSobelFilter;
import filters.FilmGrainFilter;
import filters.FilmGrainOptimizedFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import filters.KaleidoScopeFilter;
import filters.MosaicTileFilter;
import filters.PixelateFilter;
import filters.PixelateMosaicFilter;
import filters.TiltShiftBandFilter;
import filters.ToneFilter;
import filters.TwinkleFilter;
import filters.WaterGlassFilter;

/**
 * Codes 0 to 7 each expect one specific filter class and every other value expects TwinkleFilter,
 * so the caller must pair the type code with a filter of the matching class.
 */
public final class SecondarySliderApplier extends FilterEffect {
    public final int type;

    /**
     * Passes 0 as FilterEffect's second argument; the filter is kept by the base class and read
     * back through getFilter on every progress change.
     */
    public SecondarySliderApplier(GPUImageFilter filter, int type) {
        super(filter, 0);
        this.type = type;
    }

    @Override
    public final void onProgress(int progress) {
        GPUImageFilter filter = this.getFilter();
        switch (type) {
            case 0: {
                FilmGrainFilter filmGrainFilter = (FilmGrainFilter) filter;
                // The assignment inside the call stores the intensity on the filter and passes
                // that same value on as the uniform, so field and shader stay equal.
                filmGrainFilter.setFloat(filmGrainFilter.intensity = interpolateFloat(progress, 0f, 1f), filmGrainFilter.intensityLocation);
                break;
            }
            case 1: {
                FilmGrainOptimizedFilter filmGrainOptimizedFilter = (FilmGrainOptimizedFilter) filter;
                filmGrainOptimizedFilter.setFloat(filmGrainOptimizedFilter.intensity = interpolateFloat(progress, 0f, 1f), filmGrainOptimizedFilter.intensityLocation);
                break;
            }
            case 2: {
                KaleidoScopeFilter kaleidoScopeFilter = (KaleidoScopeFilter) filter;
                float kaleidoProgress = interpolateFloat(progress, 0f, 2f);
                kaleidoScopeFilter.intensity = kaleidoProgress;
                kaleidoScopeFilter.setFloat(kaleidoProgress, kaleidoScopeFilter.intensityLocation);
                break;
            }
            case 3: {
                EdgeSobelFilter edgeSobelFilter = (EdgeSobelFilter) filter;
                // The kernel is the fixed horizontal Sobel matrix, so progress has no effect in
                // this branch; the same array is both stored on the filter and uploaded.
                float[] sobelKernel = new float[]{
                        -1, 0, 1,
                        -2, 0, 2,
                        -1, 0, 1
                };
                edgeSobelFilter.kernel = sobelKernel;
                // The upload is queued with runOnDraw, so the array reaches the kernel uniform on
                // the next draw pass rather than immediately; 6 is passed through to
                // FloatArrayTask.
                edgeSobelFilter.runOnDraw(new FloatArrayTask(
                        edgeSobelFilter, edgeSobelFilter.kernelLocation, sobelKernel, 6
                ));
                break;
            }
            case 4: {
                PixelateMosaicFilter pixelateMosaicFilter = (PixelateMosaicFilter) filter;
                float pixelateMosaicProgress = interpolateFloat(progress, 0f, 5f);
                // The pixel size goes to the group's child at index 1, on a range of 0 to 5.
                PixelateFilter pixelateMosaicSecondaryFilter = (PixelateFilter) pixelateMosaicFilter.filters.get(1);
                pixelateMosaicSecondaryFilter.setIntensity(pixelateMosaicProgress);
                MosaicTileFilter mosaicTileFilter = (MosaicTileFilter) pixelateMosaicFilter.filters.get(1);
                // Mosaic intensity is fixed at 0.9 and does not follow the slider.
                mosaicTileFilter.intensity = 0.9f;
                mosaicTileFilter.setFloat(0.9f, mosaicTileFilter.intensityLocation);
                break;
            }
            case 5: {
                WaterGlassFilter waterGlassFilter = (WaterGlassFilter) filter;
                float waterGlassProgress = interpolateFloat(progress, -1.2f, 1.2f);
                waterGlassFilter.setIntensity(waterGlassProgress);
                break;
            }
            case 6: {
                // Progress is reversed before interpolation, so the slider's top end hands 0 to
                // interpolateFloat and its bottom end hands 100. Bottom is always top plus 0.45,
                // so the gap between the two values never changes as the slider moves.
                float tiltShiftProgress = interpolateFloat(100 - progress, 0f, 1f);
                float bottomProgress = 0.45f + tiltShiftProgress;
                TiltShiftBandFilter tiltShiftFilter = (TiltShiftBandFilter) filter;
                tiltShiftFilter.top = tiltShiftProgress;
                tiltShiftFilter.setFloat(tiltShiftProgress, tiltShiftFilter.topLocation);
                tiltShiftFilter.bottom = bottomProgress;
                tiltShiftFilter.setFloat(bottomProgress, tiltShiftFilter.bottomLocation);
                break;
            }
            case 7: {
                ToneFilter toneFilter = (ToneFilter) filter;
                // No field is assigned in this branch; the value, taken from a range of 2000 to
                // 8000, goes only to setTemperature.
                float tone = interpolateFloat(progress, 2000, 8000);
                toneFilter.setTemperature(tone);
                break;
            }
            default: {
                TwinkleFilter twinkleFilter = (TwinkleFilter) filter;
                float twinkle = interpolateFloat(progress, 0f, 3f);
                twinkleFilter.intensity = twinkle;
                twinkleFilter.setFloat(twinkle, twinkleFilter.intensityLocation);
                break;
            }
        }
    }
}
