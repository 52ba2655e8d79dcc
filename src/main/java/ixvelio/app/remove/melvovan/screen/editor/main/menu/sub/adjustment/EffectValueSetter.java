package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.adjustment;

import app.effects.FilterEffect;

import filters.DownloadAction;
import filters.PlanItem;
import filters.StatusCollector;
import filters.TextureSamplingFilter;
import filters.VibranceFilter;
import filters.VignetteFilter;
import filters.WhiteBalanceFilter;

/**
 * Maps slider progress onto one of four effect filters chosen by index.
 */
public final class EffectValueSetter extends FilterEffect {
    public final int index;

    public EffectValueSetter(PlanItem planItem, int index) {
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
                PlanItem planItem = this.filter;
                StatusCollector statusCollector = (StatusCollector) planItem;
                ((TextureSamplingFilter) statusCollector.filters.get(1)).setLineSize(interpolateFloatSafe);
                DownloadAction downloadAction = (DownloadAction) statusCollector.filters.get(1);
                // The threshold stays at 0.9 whatever the progress; only the line size follows the
                // slider.
                downloadAction.threshold = 0.9f;
                downloadAction.setFloat(0.9f, downloadAction.thresholdLocation);
                return;
            case 1:
                ((VibranceFilter) this.filter).setVibrance(FilterEffect.interpolateFloatSafe(progress, -1.2f, 1.2f));
                return;
            case 2:
                // Progress is inverted, so a higher slider gives a smaller start; at 30, start is
                // 0.7 and end 1.15.
                float interpolateFloatSafe5 = FilterEffect.interpolateFloatSafe(100 - progress, 0.0f, 1.0f);
                // The end is kept 0.45 beyond the start so the fade band never collapses.
                float vignetteEnd = 0.45f + interpolateFloatSafe5;
                PlanItem planItem2 = this.filter;
                VignetteFilter vignetteFilter = (VignetteFilter) planItem2;
                vignetteFilter.vignetteStart = interpolateFloatSafe5;
                vignetteFilter.setFloat(interpolateFloatSafe5, vignetteFilter.vignetteStartLocation);
                vignetteFilter.vignetteEnd = vignetteEnd;
                vignetteFilter.setFloat(vignetteEnd, vignetteFilter.vignetteEndLocation);
                return;
            default:
                // Index 3 and any higher value fall here, mapping progress to a temperature from 0
                // to 10000.
                interpolateFloatSafe2 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 10000.0f);
                ((WhiteBalanceFilter) this.filter).setTemperature(interpolateFloatSafe2);
                return;
        }
    }
}
