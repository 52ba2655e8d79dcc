/*
 * Turns slider progress into shader parameters for the main set of GPU filters, with the branch
 * chosen by the type code given at construction. Each onProgress call casts the filter kept by
 * FilterEffect to the class that code expects. It maps progress into a per-filter range with
 * interpolateFloat, or with Ranges.scale in one case. Usually it records the result on a public
 * field before sending it to the filter's uniform location. Some branches instead defer the upload
 * with runOnDraw so it lands on the draw pass, and others call a setter on the filter. Codes 0 to
 * 28 are explicit, every other value is treated as a pixelate group, and a mismatched filter and
 * code surfaces as a ClassCastException.
 */
package app.effects;

import android.opengl.Matrix;

import app.core.DispatchRunnable;
import app.filter.DirectionalBlurFilter;
import app.filter.GrainFilter;
import app.filter.TiltShiftFilter;

import filters.BlurFilter;
import filters.CameraVintageFilter;
import filters.ChromaticAberrationFilter;
import filters.ChromaticGlowFilter;
import filters.ColorBalanceFilter;
import filters.ContrastFilter;
import filters.FilterGroup;
import filters.GlowSharpenFilter;
import filters.HalationGlowFilter;
import filters.HalftoneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import filters.LensFlareFilter;
import filters.LevelsFilter;
import filters.LightLeakFilter;
import filters.LightRaysFilter;
import filters.LinearWipeFilter;
import filters.MonoChromeFilter;
import filters.MotionBlurFilter;
import filters.NoiseGrainFilter;
import filters.PixelateFilter;
import filters.PixelateGroupFilter;
import filters.PolarBloomFilter;
import filters.RgbDistortionFilter;
import filters.SaturationFilter;
import filters.ShakeFilter;
import filters.SketchFilter;
import filters.SquareHalftoneFilter;
import filters.UniformTask;
import filters.WaterColorFilter;

import mathutil.Ranges;

/**
 * The type code is final, so one instance always drives the same filter branch.
 */
public final class SliderEffectApplier extends FilterEffect {
    public final int type;

    public SliderEffectApplier(GPUImageFilter filter, int type) {
        super(filter, 0);
        this.type = type;
    }

    @Override
    public final void onProgress(int progress) {
        GPUImageFilter filter = this.getFilter();
        switch (type) {
            case 0: {
                NoiseGrainFilter grainFilter = (NoiseGrainFilter) filter;
                grainFilter.intensity = interpolateFloat(progress, 0f, 15f);
                grainFilter.setFloat(grainFilter.intensity, grainFilter.intensityLocation);
                break;
            }

            case 1: {
                HalftoneFilter halftoneFilter = (HalftoneFilter) filter;
                halftoneFilter.amount = interpolateFloat(progress, 0f, 3f);
                // Only the field is set directly; the follow-up work is queued through runOnDraw
                // with a DispatchRunnable given the filter and the code 10, so it runs at draw
                // time rather than now.
                halftoneFilter.runOnDraw(new DispatchRunnable(
                        halftoneFilter, 10
                ));
                break;
            }

            case 2: {
                GlowSharpenFilter glowSharpenFilter = (GlowSharpenFilter) filter;
                glowSharpenFilter.sharpness = interpolateFloat(progress, -0.6f, 0.6f);
                glowSharpenFilter.setFloat(glowSharpenFilter.sharpness, glowSharpenFilter.sharpnessLocation);
                break;
            }

            case 3: {
                BlurFilter blurFilter = (BlurFilter) filter;
                blurFilter.strength = interpolateFloat(progress, 0f, 1f);
                blurFilter.setFloat(blurFilter.strength, blurFilter.strengthLocation);
                // Strength and offset come from the same progress on different ranges, so they
                // always move together: strength spans 0 to 1 while offset spans -1 to 1.
                blurFilter.offset = interpolateFloat(progress, -1f, 1f);
                blurFilter.setFloat(blurFilter.offset, blurFilter.offsetLocation);
                break;
            }

            case 4: {
                ColorBalanceFilter colorBalanceFilter = (ColorBalanceFilter) filter;

                // Green and blue use progress divided by 2 and by 3 in integer arithmetic, so they
                // lag red and drop fractions: progress 75 gives the inputs 75, 37 and 25.
                float r = interpolateFloat(progress, 0f, 1f);
                float g = interpolateFloat(progress / 2, 0f, 1f);
                float b = interpolateFloat(progress / 3, 0f, 1f);

                // A new three-element array is built on each call and stored on the filter before
                // the vec3 upload.
                colorBalanceFilter.color = new float[]{r, g, b};
                colorBalanceFilter.setFloatVec3(colorBalanceFilter.color, colorBalanceFilter.colorLocation);
                break;
            }

            case 5: {
                ContrastFilter contrastFilter = (ContrastFilter) filter;
                contrastFilter.contrast = interpolateFloat(progress, 0.4f, 1.6f);
                contrastFilter.setFloat(contrastFilter.contrast, contrastFilter.contrastLocation);
                break;
            }

            case 6: {
                CameraVintageFilter cameraVintageFilter = (CameraVintageFilter) filter;
                // Two parameters follow the slider: setStrength gets a range of 0 to 0.06, and the
                // intensity uniform gets one tenth of that, 0 to 0.006.
                cameraVintageFilter.setStrength(interpolateFloat(progress, 0f, 0.06f));

                cameraVintageFilter.intensity = interpolateFloat(progress, 0f, 0.006f);
                cameraVintageFilter.setFloat(cameraVintageFilter.intensity, cameraVintageFilter.intensityLocation);
                break;
            }

            case 7: {
                SketchFilter sketchFilter = (SketchFilter) filter;
                sketchFilter.setIntensity(interpolateFloat(progress, 0f, 4f));
                break;
            }

            case 8: {
                ChromaticAberrationFilter chromaticAberrationFilter = (ChromaticAberrationFilter) filter;
                chromaticAberrationFilter.offset = interpolateFloat(progress, -5f, 5f);
                chromaticAberrationFilter.setFloat(chromaticAberrationFilter.offset, chromaticAberrationFilter.offsetLocation);
                break;
            }

            case 9: {
                PixelateFilter pixelateFilter = (PixelateFilter) filter;
                pixelateFilter.setIntensity(interpolateFloat(progress, 0f, 5f));
                break;
            }

            case 10: {
                SaturationFilter saturationFilter = (SaturationFilter) filter;
                saturationFilter.saturation = interpolateFloat(progress, 0f, 3f);
                saturationFilter.setFloat(saturationFilter.saturation, saturationFilter.saturationLocation);
                break;
            }

            case 11: {
                LightLeakFilter lightLeakFilter = (LightLeakFilter) filter;
                lightLeakFilter.setIntensity(interpolateFloat(progress, 0f, 3f));
                break;
            }

            case 12: {
                WaterColorFilter waterColorFilter = (WaterColorFilter) filter;
                waterColorFilter.intensity = (interpolateFloat(progress, 0f, 1f));
                waterColorFilter.setFloat(waterColorFilter.intensity, waterColorFilter.intensityLocation);
                break;
            }

            case 13: {
                ShakeFilter shakeFilter = (ShakeFilter) filter;

                // Both shifts use the same progress and range, so X and Y are always equal and the
                // image moves along the diagonal.
                shakeFilter.shiftX = interpolateFloat(progress, -0.3f, 0.3f);
                shakeFilter.setFloat(shakeFilter.shiftX, shakeFilter.shiftXLocation);

                shakeFilter.shiftY = interpolateFloat(progress, -0.3f, 0.3f);
                shakeFilter.setFloat(shakeFilter.shiftY, shakeFilter.shiftYLocation);
                break;
            }

            case 14: {
                RgbDistortionFilter rgbDistortionFilter = (RgbDistortionFilter) filter;

                // Amount and spread come from the same progress and range, so they are always
                // equal.
                rgbDistortionFilter.amount = interpolateFloat(progress, 0f, 1f);
                rgbDistortionFilter.setFloat(rgbDistortionFilter.amount, rgbDistortionFilter.amountLocation);

                rgbDistortionFilter.spread = interpolateFloat(progress, 0f, 1f);
                rgbDistortionFilter.setFloat(rgbDistortionFilter.spread, rgbDistortionFilter.spreadLocation);
                break;
            }

            case 15: {
                MonoChromeFilter monoChromeFilter = (MonoChromeFilter) filter;
                // Hue spans 0 to 360, one full turn in degrees.
                monoChromeFilter.setHue(interpolateFloat(progress, 0f, 360f));
                break;
            }

            case 16: {
                TiltShiftFilter tiltShiftFilter = (TiltShiftFilter) filter;
                float tiltShiftProgress = interpolateFloat(progress, 0f, 1f);
                // The value is clamped to the range 0 to 1 after interpolation, and the field
                // keeps it unsquared. The uniform receives its square times 0.06, so the effect
                // grows slowly at first: 0.5 sends 0.25 × 0.06 = 0.015, and 1 sends 0.06.
                float clamped = Math.max(0f, Math.min(1f, tiltShiftProgress));
                tiltShiftFilter.intensity = clamped;
                tiltShiftFilter.setFloat(clamped * clamped * 0.06f, tiltShiftFilter.intensityLocation);
                break;
            }

            case 17: {
                LevelsFilter levelsFilter = (LevelsFilter) filter;
                float levelsProgress = interpolateFloat(progress, 0f, 1f);
                levelsFilter.setIntensity(levelsProgress);
                break;
            }

            case 18: {
                LutFilter lutFilter = (LutFilter) filter;
                lutFilter.intensity = (interpolateFloat(progress, 0f, 1f));
                lutFilter.setFloat(lutFilter.intensity, lutFilter.intensityLocation);
                break;
            }

            case 19: {
                DirectionalBlurFilter directionalBlurFilter = (DirectionalBlurFilter) filter;
                float directionalBlurProgress = interpolateFloat(progress, 0f, 6f);
                directionalBlurFilter.intensity = directionalBlurProgress;
                // The field is assigned the 0 to 6 value first, and then applyIntensity is called
                // with no argument and no uniform location.
                directionalBlurFilter.applyIntensity();
                break;
            }

            case 20: {
                ChromaticGlowFilter chromaticGlowFilter = (ChromaticGlowFilter) filter;
                chromaticGlowFilter.intensity = interpolateFloat(progress, 0f, 1f);
                chromaticGlowFilter.setFloat(chromaticGlowFilter.intensity, chromaticGlowFilter.intensityLocation);
                break;
            }

            case 21: {
                HalationGlowFilter halationGlowFilter = (HalationGlowFilter) filter;
                // The radius range starts at 1 rather than 0.
                halationGlowFilter.radius = interpolateFloat(progress, 1f, 100f);
                halationGlowFilter.setFloat(halationGlowFilter.radius, halationGlowFilter.radiusLocation);
                break;
            }

            case 22: {
                LensFlareFilter lensFlareFilter = (LensFlareFilter) filter;
                // Only this branch uses Ranges.scale instead of interpolateFloat, with 49, 100 and
                // 1 passed alongside progress.
                lensFlareFilter.intensity = Ranges.scale(49, progress, 100, 1);
                lensFlareFilter.setFloat(lensFlareFilter.intensity, lensFlareFilter.intensityLocation);
                break;
            }

            case 23: {
                LightRaysFilter lightRaysFilter = (LightRaysFilter) filter;
                lightRaysFilter.intensity = interpolateFloat(progress, 0f, 1f);
                lightRaysFilter.setFloat(lightRaysFilter.intensity, lightRaysFilter.intensityLocation);
                break;
            }

            case 24: {
                LinearWipeFilter linearWipeFilter = (LinearWipeFilter) filter;
                // Whole degrees: the angle is computed in integer arithmetic
                float rotation = progress * 360 / 100;
                float[] matrix = new float[16];
                // For example, progress 33 gives 33 × 360 = 11880, and dividing by 100 in integer
                // arithmetic gives 118 rather than 118.8. The axis (0, 0, 1) makes setRotateM turn
                // the 4x4 matrix about z, within the image plane.
                Matrix.setRotateM(matrix, 0, rotation, 0f, 0f, 1f);
                linearWipeFilter.rotationMatrix = matrix;
                // The matrix reaches the uniform through a UniformTask queued with runOnDraw, so
                // it applies at the next draw; 2 is passed through to the task.
                linearWipeFilter.runOnDraw(new UniformTask(
                        linearWipeFilter,
                        linearWipeFilter.matrixLocation,
                        matrix,
                        2
                ));
                break;
            }

            case 25: {
                MotionBlurFilter motionBlurFilter = (MotionBlurFilter) filter;
                motionBlurFilter.intensity = interpolateFloat(progress, 0f, 2f);
                motionBlurFilter.setFloat(motionBlurFilter.intensity, motionBlurFilter.intensityLocation);
                break;
            }

            case 26: {
                PolarBloomFilter polarBloomFilter = (PolarBloomFilter) filter;
                polarBloomFilter.intensity = interpolateFloat(progress, 0f, 2f);
                polarBloomFilter.setFloat(polarBloomFilter.intensity, polarBloomFilter.intensityLocation);
                break;
            }

            case 27: {
                GrainFilter grainOptimizedFilter = (GrainFilter) filter;
                float optimizedGrainProgress = interpolateFloat(progress, 0f, 1f);
                // The field keeps the value clamped to the range 0 to 1, and the uniform gets it
                // scaled by 0.02, so the full slider sends 0.02.
                grainOptimizedFilter.intensity = Math.max(0f, Math.min(1f, optimizedGrainProgress));
                grainOptimizedFilter.setFloat(grainOptimizedFilter.intensity * 0.02f, grainOptimizedFilter.intensityLocation);
                break;
            }

            case 28: {
                SquareHalftoneFilter squareHalftoneFilter = (SquareHalftoneFilter) filter;
                // The range is symmetric around zero, from -4 to 4.
                squareHalftoneFilter.intensity = interpolateFloat(progress, -4f, 4f);
                squareHalftoneFilter.setFloat(squareHalftoneFilter.intensity, squareHalftoneFilter.intensityLocation);
                break;
            }

            default: {
                // Any code below 0 or above 28 lands here and requires a PixelateGroupFilter; the
                // variable's FilterGroup type is only used to reach the group's filters list.
                FilterGroup pixelateGroupFilter = (PixelateGroupFilter) filter;
                float pixelateProgress = interpolateFloat(progress, 0f, 5f);
                // The second filter of the group carries the pixel size
                ((PixelateFilter) pixelateGroupFilter.filters.get(1)).setIntensity(pixelateProgress);
                break;
            }
        }
    }
}
