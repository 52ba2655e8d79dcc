/*
 * Turns an adjustment slider position into settings on one GPUImage filter. The index fixed at
 * construction selects a case in onProgress, which casts getFilter() to the filter class that case
 * expects and sets one or more of its parameters, so the filter passed in must match the index or
 * the cast throws ClassCastException. Most cases pass progress through
 * FilterEffect.interpolateFloatSafe with a lower and an upper bound; the rotation, posterize and
 * fallback cases compute their values directly.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.adjustment;

import android.opengl.Matrix;

import app.effects.FilterEffect;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSphereRefractionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTransformFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSolarizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3TextureSamplingFilter;

import util.RangeUtils;

/**
 * Applies an adjustment slider's progress to the filter chosen by {@code index}.
 */
public final class AdjustmentValueSetter extends FilterEffect {
    /**
     * Selects the onProgress case; being final, it keeps one instance tied to the same kind of
     * filter for its whole life.
     */
    public final int index;

    public AdjustmentValueSetter(GPUImageFilter planItem, int index) {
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
        // Each case returns right after setting its filter, so exactly one case runs per call;
        // indices outside 0 to 28 fall through to the default.
        switch (this.index) {
            case 0:
                GPUImageBilateralBlurFilter bilateralBlurFilter = (GPUImageBilateralBlurFilter) this.getFilter();
                interpolateFloatSafe28 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 15.0f);
                bilateralBlurFilter.setDistanceNormalizationFactor(interpolateFloatSafe28);
                return;
            case 1:
                GPUImageBrightnessFilter brightnessFilter = (GPUImageBrightnessFilter) this.getFilter();
                // Bounds -1 and 1 let the brightness value fall below as well as above zero.
                interpolateFloatSafe27 = FilterEffect.interpolateFloatSafe(progress, -1.0f, 1.0f);
                brightnessFilter.setBrightness(interpolateFloatSafe27);
                return;
            case 2:
                GPUImageBulgeDistortionFilter bulgeDistortionFilter = (GPUImageBulgeDistortionFilter) this.getFilter();
                // One progress value drives both the radius, with bounds 0 to 1, and the scale,
                // with bounds -1 to 1, so the two parameters move together and can't be set
                // separately.
                interpolateFloatSafe26 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 1.0f);
                bulgeDistortionFilter.setRadius(interpolateFloatSafe26);
                interpolateFloatSafe25 = FilterEffect.interpolateFloatSafe(progress, -1.0f, 1.0f);
                bulgeDistortionFilter.setScale(interpolateFloatSafe25);
                return;
            case 3:
                GPUImageColorBalanceFilter colorBalanceFilter = (GPUImageColorBalanceFilter) this.getFilter();
                interpolateFloatSafe24 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 1.0f);
                // The three midtone channels get progress, progress / 2 and progress / 3 using
                // integer division; at progress 50 they receive 50, 25 and 16, so the later
                // channels lag behind the first.
                colorBalanceFilter.setMidtones(new float[]{interpolateFloatSafe24, FilterEffect.interpolateFloatSafe(progress / 2, 0.0f, 1.0f), FilterEffect.interpolateFloatSafe(progress / 3, 0.0f, 1.0f)});
                return;
            case 4:
                GPUImageContrastFilter contrastFilter = (GPUImageContrastFilter) this.getFilter();
                // Contrast uses bounds 0 to 2, the same bounds that saturation and sepia use in
                // cases 22 and 23.
                interpolateFloatSafe23 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 2.0f);
                contrastFilter.setContrast(interpolateFloatSafe23);
                return;
            case 5:
                GPUImageCrosshatchFilter crosshatchFilter = (GPUImageCrosshatchFilter) this.getFilter();
                // Spacing and line width share one progress value; their upper bounds, 0.06 and
                // 0.006, differ by a factor of ten.
                interpolateFloatSafe22 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 0.06f);
                crosshatchFilter.setCrossHatchSpacing(interpolateFloatSafe22);
                interpolateFloatSafe21 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 0.006f);
                crosshatchFilter.setLineWidth(interpolateFloatSafe21);
                return;
            case 6:
                GPUImageEmbossFilter embossFilter = (GPUImageEmbossFilter) this.getFilter();
                interpolateFloatSafe20 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 4.0f);
                embossFilter.setIntensity(interpolateFloatSafe20);
                return;
            case 7:
                GPUImageExposureFilter confirmDialogAction = (GPUImageExposureFilter) this.getFilter();
                // Exposure has the widest symmetric bounds of any case here, -10 to 10.
                interpolateFloatSafe19 = FilterEffect.interpolateFloatSafe(progress, -10.0f, 10.0f);
                confirmDialogAction.setExposure(interpolateFloatSafe19);
                return;
            case 8:
                // Only the line size of this 3x3 sampling filter is set, with bounds 0 to 5; case
                // 25 applies the same bounds to a sampling filter inside a group.
                GPUImage3x3TextureSamplingFilter textureSamplingFilter = (GPUImage3x3TextureSamplingFilter) this.getFilter();
                interpolateFloatSafe18 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 5.0f);
                textureSamplingFilter.setLineSize(interpolateFloatSafe18);
                return;
            case 9:
                GPUImageGammaFilter serviceLoadFailureListener = (GPUImageGammaFilter) this.getFilter();
                interpolateFloatSafe17 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 3.0f);
                serviceLoadFailureListener.setGamma(interpolateFloatSafe17);
                return;
            case 10:
                GPUImageGaussianBlurFilter gaussianBlurFilter = (GPUImageGaussianBlurFilter) this.getFilter();
                interpolateFloatSafe16 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 1.0f);
                gaussianBlurFilter.setBlurSize(interpolateFloatSafe16);
                return;
            case 11:
                GPUImageGlassSphereFilter planSortOrder = (GPUImageGlassSphereFilter) this.getFilter();
                // Only the radius is set; the glass sphere's other parameters aren't touched here.
                interpolateFloatSafe15 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 1.0f);
                planSortOrder.setRadius(interpolateFloatSafe15);
                return;
            case 12:
                GPUImageHazeFilter hazeFilter = (GPUImageHazeFilter) this.getFilter();
                // Distance and slope get identical calls with bounds -0.3 to 0.3, so both receive
                // the result of the same computation.
                interpolateFloatSafe14 = FilterEffect.interpolateFloatSafe(progress, -0.3f, 0.3f);
                hazeFilter.setDistance(interpolateFloatSafe14);
                interpolateFloatSafe13 = FilterEffect.interpolateFloatSafe(progress, -0.3f, 0.3f);
                hazeFilter.setSlope(interpolateFloatSafe13);
                return;
            case 13:
                GPUImageHighlightShadowFilter paywallViewModel = (GPUImageHighlightShadowFilter) this.getFilter();
                // Shadows and highlights are likewise both set from one progress value with equal
                // bounds 0 to 1.
                interpolateFloatSafe12 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 1.0f);
                paywallViewModel.setShadows(interpolateFloatSafe12);
                interpolateFloatSafe11 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 1.0f);
                paywallViewModel.setHighlights(interpolateFloatSafe11);
                return;
            case 14:
                GPUImageHueFilter hueFilter = (GPUImageHueFilter) this.getFilter();
                // The hue bounds span 0 to 360.
                interpolateFloatSafe10 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 360.0f);
                hueFilter.setHue(interpolateFloatSafe10);
                return;
            case 15:
                GPUImageMonochromeFilter monochromeFilter = (GPUImageMonochromeFilter) this.getFilter();
                interpolateFloatSafe9 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 1.0f);
                monochromeFilter.setIntensity(interpolateFloatSafe9);
                return;
            case 16:
                GPUImageOpacityFilter opacityFilter = (GPUImageOpacityFilter) this.getFilter();
                interpolateFloatSafe8 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 1.0f);
                opacityFilter.setOpacity(interpolateFloatSafe8);
                return;
            case 17:
                GPUImageColorMatrixFilter premiumPlanStore = (GPUImageColorMatrixFilter) this.getFilter();
                // Only the intensity changes; the color matrix itself is not set here.
                interpolateFloatSafe7 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 1.0f);
                premiumPlanStore.setIntensity(interpolateFloatSafe7);
                return;
            case 18:
                GPUImagePixelationFilter revertCoroutine = (GPUImagePixelationFilter) this.getFilter();
                // The lower bound here is 1, not the 0 used by most other cases.
                interpolateFloatSafe6 = FilterEffect.interpolateFloatSafe(progress, 1.0f, 100.0f);
                revertCoroutine.setPixel(interpolateFloatSafe6);
                return;
            case 19:
                GPUImagePosterizeFilter enhanceImageTask = (GPUImagePosterizeFilter) this.getFilter();
                // Color levels take an integer, so this case calls RangeUtils.scale with 49,
                // progress, 100 and 1 instead of the float interpolation.
                enhanceImageTask.setColorLevels(RangeUtils.scale(49, progress, 100, 1));
                return;
            case 20:
                GPUImageRGBFilter rgbFilter = (GPUImageRGBFilter) this.getFilter();
                interpolateFloatSafe4 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 1.0f);
                // Only the red channel is set; green and blue keep whatever values the filter
                // already has.
                rgbFilter.setRed(interpolateFloatSafe4);
                return;
            case 21:
                // Rotation around the z axis, mapped from 0..100 to 0..360 degrees
                float[] matrix = new float[16];
                // The integer expression (progress * 360) / 100 truncates before it becomes a
                // float, so progress 33 gives 11880 / 100 = 118 degrees, and progress 50 gives
                // 180.
                Matrix.setRotateM(matrix, 0, (progress * 360) / 100, 0.0f, 0.0f, 1.0f);
                GPUImageTransformFilter planCollector = (GPUImageTransformFilter) this.getFilter();
                // A fresh matrix is built on every call, so each call sets the transform from
                // scratch rather than adding to an earlier rotation.
                planCollector.setTransform3D(matrix);
                return;
            case 22:
                GPUImageSaturationFilter paywallMode = (GPUImageSaturationFilter) this.getFilter();
                interpolateFloatSafe3 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 2.0f);
                paywallMode.setSaturation(interpolateFloatSafe3);
                return;
            case 23:
                GPUImageSepiaToneFilter loadingState = (GPUImageSepiaToneFilter) this.getFilter();
                interpolateFloatSafe2 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 2.0f);
                loadingState.setIntensity(interpolateFloatSafe2);
                return;
            case 24:
                GPUImageSharpenFilter sharpenFilter = (GPUImageSharpenFilter) this.getFilter();
                interpolateFloatSafe = FilterEffect.interpolateFloatSafe(progress, -4.0f, 4.0f);
                sharpenFilter.setSharpness(interpolateFloatSafe);
                return;
            case 25:
                // Expects a filter group whose element at position 1 is a 3x3 texture sampling
                // filter; if the list is too short, get(1) throws IndexOutOfBoundsException.
                GPUImageFilterGroup imageEditor = (GPUImageFilterGroup) this.getFilter();
                interpolateFloatSafe28 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 5.0f);
                ((GPUImage3x3TextureSamplingFilter) imageEditor.getFilters().get(1)).setLineSize(interpolateFloatSafe28);
                return;
            case 26:
                GPUImageSolarizeFilter solarizeFilter = (GPUImageSolarizeFilter) this.getFilter();
                interpolateFloatSafe27 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 1.0f);
                // The solarize threshold uses bounds 0 to 1.
                solarizeFilter.setThreshold(interpolateFloatSafe27);
                return;
            case 27:
                GPUImageSphereRefractionFilter mineBexViewModel = (GPUImageSphereRefractionFilter) this.getFilter();
                // Like the glass sphere in case 11, the sphere refraction filter gets only its
                // radius.
                interpolateFloatSafe26 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 1.0f);
                mineBexViewModel.setRadius(interpolateFloatSafe26);
                return;
            case 28:
                GPUImageSwirlFilter swirlFilter = (GPUImageSwirlFilter) this.getFilter();
                // The swirl angle uses bounds 0 to 2.
                interpolateFloatSafe25 = FilterEffect.interpolateFloatSafe(progress, 0.0f, 2.0f);
                swirlFilter.setAngle(interpolateFloatSafe25);
                return;
            default:
                // This fallback ignores progress and installs the same fixed 3x3 kernel on every
                // call, for any index outside 0 to 28.
                GPUImage3x3ConvolutionFilter convolutionFilter = (GPUImage3x3ConvolutionFilter) this.getFilter();
                float[] kernel = {-1.0f, 0.0f, 1.0f, -2.0f, 0.0f, 2.0f, -1.0f, 0.0f, 1.0f};
                convolutionFilter.setConvolutionKernel(kernel);
                return;
        }
    }
}
