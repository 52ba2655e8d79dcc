/*
 * Slider handler for four more GPUImage effects, chosen by the index fixed at construction:
 * onProgress casts getFilter() to the class that case needs and sets its parameters from progress,
 * mostly through FilterEffect.interpolateFloatSafe.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.adjustment;

import app.effects.FilterEffect;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelThresholdFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3TextureSamplingFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVibranceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

public final class EffectValueSetter extends FilterEffect {
    public final int index;

    public EffectValueSetter(GPUImageFilter planItem, int index) {
        super(planItem, 2);
        this.index = index;
    }

    @Override // app.effects.FilterEffect
    public final void onProgress(int progress) {
        float interpolateFloatSafe;
        float interpolateFloatSafe2;
        switch (this.index) {
            case 0:
                interpolateFloatSafe = FilterEffect.interpolateFloatSafe(progress, 0.0f, 5.0f);
                GPUImageFilter planItem = this.getFilter();
                GPUImageFilterGroup statusCollector = (GPUImageFilterGroup) planItem;
                ((GPUImage3x3TextureSamplingFilter) statusCollector.getFilters().get(1)).setLineSize(interpolateFloatSafe);
                GPUImageSobelThresholdFilter downloadAction = (GPUImageSobelThresholdFilter) statusCollector.getFilters().get(1);
                downloadAction.setThreshold(0.9f);
                return;
            case 1:
                ((GPUImageVibranceFilter) this.getFilter()).setVibrance(FilterEffect.interpolateFloatSafe(progress, -1.2f, 1.2f));
                return;
            case 2:
                // The start is interpolated from 100 - progress, which inverts the slider's
                // direction before interpolation, and the end always sits 0.45 past the start; a
                // start of 0.3 gives an end of 0.75.
                float interpolateFloatSafe5 = FilterEffect.interpolateFloatSafe(100 - progress, 0.0f, 1.0f);
                float vignetteEnd = 0.45f + interpolateFloatSafe5;
                GPUImageFilter planItem2 = this.getFilter();
                GPUImageVignetteFilter vignetteFilter = (GPUImageVignetteFilter) planItem2;
                vignetteFilter.setVignetteStart(interpolateFloatSafe5);
                vignetteFilter.setVignetteEnd(vignetteEnd);
                return;
            default:
                // Every index other than 0, 1 and 2 lands here and sets the temperature with
                // bounds 0 to 10000.
                interpolateFloatSafe2 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 10000.0f);
                ((GPUImageWhiteBalanceFilter) this.getFilter()).setTemperature(interpolateFloatSafe2);
                return;
        }
    }
}
