package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.adjustment;

import android.opengl.Matrix;

import app.effects.FilterEffect;

import filters.BilateralBlurFilter;
import filters.BrightnessFilter;
import filters.BulgeDistortionFilter;
import filters.ColorBalanceFilter;
import filters.ConfirmDialogAction;
import filters.ContrastFilter;
import filters.ConvolutionFilter;
import filters.CrosshatchFilter;
import filters.EmbossFilter;
import filters.EnhanceImageTask;
import filters.ErrorDialogState;
import filters.GaussianBlurFilter;
import filters.HazeFilter;
import filters.HueFilter;
import filters.ImageEditor;
import filters.LoadingState;
import filters.MonochromeFilter;
import filters.OpacityFilter;
import filters.PaywallMode;
import filters.PaywallViewModel;
import filters.PhotoCollageViewModel;
import filters.PlanCollector;
import filters.PlanItem;
import filters.PlanSortOrder;
import filters.PremiumPlanStore;
import filters.RevertCoroutine;
import filters.RgbFilter;
import filters.ServiceLoadFailureListener;
import filters.SharpenFilter;
import filters.SolarizeFilter;
import filters.SwirlFilter;
import filters.TextureSamplingFilter;

import render.DeferredUniformTask;

import util.RangeUtils;

/**
 * Applies an adjustment slider's progress to the filter chosen by {@code index}.
 */
public final class AdjustmentValueSetter extends FilterEffect {
    public final int index;

    public AdjustmentValueSetter(PlanItem planItem, int index) {
        // Each case casts the filter to the class its index expects; a mismatched filter throws
        // ClassCastException.
        super(planItem, 2);
        this.index = index;
    }

    @Override // app.effects.FilterEffect
    public final void onProgress(int progress) {
        float interpolateFloatSafe;
        float interpolateFloatSafe2;
        float interpolateFloatSafe3;
        float interpolateFloatSafe4;
        float interpolateFloatSafe6;
        float interpolateFloatSafe7;
        float interpolateFloatSafe8;
        float interpolateFloatSafe9;
        float interpolateFloatSafe10;
        float interpolateFloatSafe11;
        float interpolateFloatSafe12;
        float interpolateFloatSafe13;
        float interpolateFloatSafe14;
        float interpolateFloatSafe15;
        float interpolateFloatSafe16;
        float interpolateFloatSafe17;
        float interpolateFloatSafe18;
        float interpolateFloatSafe19;
        float interpolateFloatSafe20;
        float interpolateFloatSafe21;
        float interpolateFloatSafe22;
        float interpolateFloatSafe23;
        float interpolateFloatSafe24;
        float interpolateFloatSafe25;
        float interpolateFloatSafe26;
        float interpolateFloatSafe28;
        float interpolateFloatSafe27;
        switch (this.index) {
            case 0:
                BilateralBlurFilter bilateralBlurFilter = (BilateralBlurFilter) this.filter;
                // Progress maps linearly onto the given range; for 0 to 15, a progress of 50 gives
                // 7.5.
                interpolateFloatSafe28 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 15.0f);
                bilateralBlurFilter.distanceNormalizationFactor = interpolateFloatSafe28;
                bilateralBlurFilter.setFloat(interpolateFloatSafe28, bilateralBlurFilter.distanceNormalizationFactorLocation);
                return;
            case 1:
                BrightnessFilter brightnessFilter = (BrightnessFilter) this.filter;
                interpolateFloatSafe27 = FilterEffect.interpolateFloatSafe(progress, -1.0f, 1.0f);
                brightnessFilter.brightness = interpolateFloatSafe27;
                brightnessFilter.setFloat(interpolateFloatSafe27, brightnessFilter.brightnessLocation);
                return;
            case 2:
                BulgeDistortionFilter bulgeDistortionFilter = (BulgeDistortionFilter) this.filter;
                interpolateFloatSafe26 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 1.0f);
                bulgeDistortionFilter.radius = interpolateFloatSafe26;
                bulgeDistortionFilter.setFloat(interpolateFloatSafe26, bulgeDistortionFilter.radiusLocation);
                // Radius and scale follow the same slider, so at progress 50 radius is 0.5 and
                // scale 0.0.
                interpolateFloatSafe25 = FilterEffect.interpolateFloatSafe(progress, -1.0f, 1.0f);
                bulgeDistortionFilter.scale = interpolateFloatSafe25;
                bulgeDistortionFilter.setFloat(interpolateFloatSafe25, bulgeDistortionFilter.scaleLocation);
                return;
            case 3:
                ColorBalanceFilter colorBalanceFilter = (ColorBalanceFilter) this.filter;
                interpolateFloatSafe24 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 1.0f);
                // Later channels use half and a third of the progress; at 60 they become 0.6, 0.3
                // and 0.2.
                colorBalanceFilter.midtones = new float[]{interpolateFloatSafe24, FilterEffect.interpolateFloatSafe(progress / 2, 0.0f, 1.0f), FilterEffect.interpolateFloatSafe(progress / 3, 0.0f, 1.0f)};
                colorBalanceFilter.setFloatVec3(colorBalanceFilter.midtones, colorBalanceFilter.midtonesLocation);
                return;
            case 4:
                ContrastFilter contrastFilter = (ContrastFilter) this.filter;
                interpolateFloatSafe23 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 2.0f);
                contrastFilter.contrast = interpolateFloatSafe23;
                contrastFilter.setFloat(interpolateFloatSafe23, contrastFilter.contrastLocation);
                return;
            case 5:
                CrosshatchFilter crosshatchFilter = (CrosshatchFilter) this.filter;
                // Spacing and line width rise together, the width staying a tenth of the spacing.
                interpolateFloatSafe22 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 0.06f);
                crosshatchFilter.setCrossHatchSpacing(interpolateFloatSafe22);
                interpolateFloatSafe21 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 0.006f);
                crosshatchFilter.lineWidth = interpolateFloatSafe21;
                crosshatchFilter.setFloat(interpolateFloatSafe21, crosshatchFilter.lineWidthLocation);
                return;
            case 6:
                EmbossFilter embossFilter = (EmbossFilter) this.filter;
                interpolateFloatSafe20 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 4.0f);
                embossFilter.setIntensity(interpolateFloatSafe20);
                return;
            case 7:
                ConfirmDialogAction confirmDialogAction = (ConfirmDialogAction) this.filter;
                // The full slider spans -10 to 10, so its midpoint of 50 gives zero.
                interpolateFloatSafe19 = FilterEffect.interpolateFloatSafe(progress, -10.0f, 10.0f);
                confirmDialogAction.exposure = interpolateFloatSafe19;
                confirmDialogAction.setFloat(interpolateFloatSafe19, confirmDialogAction.exposureLocation);
                return;
            case 8:
                TextureSamplingFilter textureSamplingFilter = (TextureSamplingFilter) this.filter;
                interpolateFloatSafe18 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 5.0f);
                textureSamplingFilter.setLineSize(interpolateFloatSafe18);
                return;
            case 9:
                ServiceLoadFailureListener serviceLoadFailureListener = (ServiceLoadFailureListener) this.filter;
                interpolateFloatSafe17 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 3.0f);
                serviceLoadFailureListener.gamma = interpolateFloatSafe17;
                serviceLoadFailureListener.setFloat(interpolateFloatSafe17, serviceLoadFailureListener.gammaLocation);
                return;
            case 10:
                GaussianBlurFilter gaussianBlurFilter = (GaussianBlurFilter) this.filter;
                interpolateFloatSafe16 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 1.0f);
                gaussianBlurFilter.setBlurSize(interpolateFloatSafe16);
                return;
            case 11:
                PlanSortOrder planSortOrder = (PlanSortOrder) this.filter;
                interpolateFloatSafe15 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 1.0f);
                planSortOrder.radius = interpolateFloatSafe15;
                planSortOrder.setFloat(interpolateFloatSafe15, planSortOrder.radiusLocation);
                return;
            case 12:
                HazeFilter hazeFilter = (HazeFilter) this.filter;
                // Distance and slope share one value from the same symmetric range.
                interpolateFloatSafe14 = FilterEffect.interpolateFloatSafe(progress, -0.3f, 0.3f);
                hazeFilter.distance = interpolateFloatSafe14;
                hazeFilter.setFloat(interpolateFloatSafe14, hazeFilter.distanceLocation);
                interpolateFloatSafe13 = FilterEffect.interpolateFloatSafe(progress, -0.3f, 0.3f);
                hazeFilter.slope = interpolateFloatSafe13;
                hazeFilter.setFloat(interpolateFloatSafe13, hazeFilter.slopeLocation);
                return;
            case 13:
                PaywallViewModel paywallViewModel = (PaywallViewModel) this.filter;
                interpolateFloatSafe12 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 1.0f);
                paywallViewModel.shadows = interpolateFloatSafe12;
                paywallViewModel.setFloat(interpolateFloatSafe12, paywallViewModel.shadowsLocation);
                interpolateFloatSafe11 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 1.0f);
                paywallViewModel.highlights = interpolateFloatSafe11;
                paywallViewModel.setFloat(interpolateFloatSafe11, paywallViewModel.highlightsLocation);
                return;
            case 14:
                HueFilter hueFilter = (HueFilter) this.filter;
                interpolateFloatSafe10 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 360.0f);
                hueFilter.setHue(interpolateFloatSafe10);
                return;
            case 15:
                MonochromeFilter monochromeFilter = (MonochromeFilter) this.filter;
                interpolateFloatSafe9 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 1.0f);
                monochromeFilter.setIntensity(interpolateFloatSafe9);
                return;
            case 16:
                OpacityFilter opacityFilter = (OpacityFilter) this.filter;
                interpolateFloatSafe8 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 1.0f);
                opacityFilter.opacity = interpolateFloatSafe8;
                opacityFilter.setFloat(interpolateFloatSafe8, opacityFilter.opacityLocation);
                return;
            case 17:
                PremiumPlanStore premiumPlanStore = (PremiumPlanStore) this.filter;
                interpolateFloatSafe7 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 1.0f);
                premiumPlanStore.intensity = interpolateFloatSafe7;
                premiumPlanStore.setFloat(interpolateFloatSafe7, premiumPlanStore.intensityLocation);
                return;
            case 18:
                RevertCoroutine revertCoroutine = (RevertCoroutine) this.filter;
                // The range starts at 1 instead of 0, so even progress 0 yields a value of at
                // least 1.
                interpolateFloatSafe6 = FilterEffect.interpolateFloatSafe(progress, 1.0f, 100.0f);
                revertCoroutine.pixel = interpolateFloatSafe6;
                revertCoroutine.setFloat(interpolateFloatSafe6, revertCoroutine.pixelLocation);
                return;
            case 19:
                EnhanceImageTask enhanceImageTask = (EnhanceImageTask) this.filter;
                // Uses a separate scaling helper instead of interpolateFloatSafe.
                enhanceImageTask.colorLevels = RangeUtils.scale(49, progress, 100, 1);
                enhanceImageTask.setFloat(enhanceImageTask.colorLevels, enhanceImageTask.colorLevelsLocation);
                return;
            case 20:
                RgbFilter rgbFilter = (RgbFilter) this.filter;
                interpolateFloatSafe4 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 1.0f);
                rgbFilter.red = interpolateFloatSafe4;
                rgbFilter.setFloat(interpolateFloatSafe4, rgbFilter.redLocation);
                return;
            case 21:
                // Rotation around the z axis, mapped from 0..100 to 0..360 degrees
                float[] matrix = new float[16];
                // Integer division truncates, so progress 33 gives 118 degrees rather than 118.8.
                Matrix.setRotateM(matrix, 0, (progress * 360) / 100, 0.0f, 0.0f, 1.0f);
                PlanCollector planCollector = (PlanCollector) this.filter;
                planCollector.transform = matrix;
                int transformLocation = planCollector.transformLocation;
                // The matrix upload is deferred with runOnDraw instead of set immediately.
                planCollector.runOnDraw(new ErrorDialogState(planCollector, transformLocation, matrix, 2));
                return;
            case 22:
                PaywallMode paywallMode = (PaywallMode) this.filter;
                interpolateFloatSafe3 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 2.0f);
                paywallMode.saturation = interpolateFloatSafe3;
                paywallMode.setFloat(interpolateFloatSafe3, paywallMode.saturationLocation);
                return;
            case 23:
                LoadingState loadingState = (LoadingState) this.filter;
                interpolateFloatSafe2 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 2.0f);
                loadingState.intensity = interpolateFloatSafe2;
                loadingState.setFloat(interpolateFloatSafe2, loadingState.intensityLocation);
                return;
            case 24:
                SharpenFilter sharpenFilter = (SharpenFilter) this.filter;
                // A symmetric range puts zero at progress 50.
                interpolateFloatSafe = FilterEffect.interpolateFloatSafe(progress, -4.0f, 4.0f);
                sharpenFilter.sharpness = interpolateFloatSafe;
                sharpenFilter.setFloat(interpolateFloatSafe, sharpenFilter.sharpnessLocation);
                return;
            case 25:
                ImageEditor imageEditor = (ImageEditor) this.filter;
                interpolateFloatSafe28 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 5.0f);
                ((TextureSamplingFilter) imageEditor.filters.get(1)).setLineSize(interpolateFloatSafe28);
                return;
            case 26:
                SolarizeFilter solarizeFilter = (SolarizeFilter) this.filter;
                interpolateFloatSafe27 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 1.0f);
                solarizeFilter.threshold = interpolateFloatSafe27;
                solarizeFilter.setFloat(interpolateFloatSafe27, solarizeFilter.thresholdLocation);
                return;
            case 27:
                PhotoCollageViewModel mineBexViewModel = (PhotoCollageViewModel) this.filter;
                interpolateFloatSafe26 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 1.0f);
                mineBexViewModel.radius = interpolateFloatSafe26;
                mineBexViewModel.setFloat(interpolateFloatSafe26, mineBexViewModel.radiusLocation);
                return;
            case 28:
                SwirlFilter swirlFilter = (SwirlFilter) this.filter;
                interpolateFloatSafe25 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 2.0f);
                swirlFilter.angle = interpolateFloatSafe25;
                swirlFilter.setFloat(interpolateFloatSafe25, swirlFilter.angleLocation);
                return;
            default:
                // Any index outside 0 to 28 installs a fixed 3x3 kernel and ignores progress.
                ConvolutionFilter convolutionFilter = (ConvolutionFilter) this.filter;
                float[] kernel = {-1.0f, 0.0f, 1.0f, -2.0f, 0.0f, 2.0f, -1.0f, 0.0f, 1.0f};
                convolutionFilter.convolutionKernel = kernel;
                // The kernel upload is queued with runOnDraw instead of applied at once.
                convolutionFilter.runOnDraw(new DeferredUniformTask(convolutionFilter, convolutionFilter.convolutionKernelLocation, kernel, 6));
                return;
        }
    }
}
