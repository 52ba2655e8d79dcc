/*
 * GL tilt-shift filter that feeds blur radius, brightness, a focus point and the output aspect
 * ratio to its shader. onInit looks up the four uniform locations and onInitialized uploads the
 * current field values. onOutputSizeChanged recomputes and re-uploads the aspect ratio.
 */
package app.filter;

import android.opengl.GLES20;

import app.gl.GlFilter;
import app.gl.UniformTask;

public final class TiltShiftFilter extends GlFilter {
   public float aspectRatio;
   public int aspectRatioLocation;
   public float blurRadiusValue;
   public int blurRadiusLocation;
   public float brightness;
   public int brightnessLocation;
   /**
    * Must hold at least two elements (x, y) before onInitialized, which reads indices 0 and 1.
    */
   public float[] focusPoint;
   public int focusPointLocation;

   public TiltShiftFilter(String vertexShader, String fragmentShader) {
      super(vertexShader, fragmentShader);
   }

   @Override
   public void onInit() {
      super.onInit();
      this.blurRadiusLocation = GLES20.glGetUniformLocation(this.program, "blurRadius");
      this.brightnessLocation = GLES20.glGetUniformLocation(this.program, "brightness");
      this.focusPointLocation = GLES20.glGetUniformLocation(this.program, "focusPoint");
      this.aspectRatioLocation = GLES20.glGetUniformLocation(this.program, "aspectRatio");
   }

   @Override
   public void onInitialized() {
      this.blurRadiusValue = Math.max(0.0F, Math.min(1.0F, this.blurRadiusValue));
      // The clamped radius is squared before scaling, which softens values near zero: 0.5 gives
      // 0.25 * 0.06 = 0.015, and 1.0 gives 0.06.
      this.setFloat(this.blurRadiusValue * this.blurRadiusValue * 0.06F, this.blurRadiusLocation);
      this.setFloat(this.brightness, this.brightnessLocation);
      float[] point = this.focusPoint;
      float x = point[0];
      float y = point[1];
      point[0] = x;
      point[1] = y;
      this.runOnDraw(new UniformTask(this, this.focusPointLocation, new float[]{x, y}, 0));
      this.setFloat(this.aspectRatio, this.aspectRatioLocation);
   }

   // Keeps the shader's aspect ratio in step with the output size.
   @Override
   public void onOutputSizeChanged(int width, int height) {
      this.outputWidth = width;
      this.outputHeight = height;
      // Float division, so 1920 by 1080 gives about 1.778; a height of 0 yields infinity or NaN
      // rather than an exception.
      this.aspectRatio = (float)width / (float)height;
      this.setFloat(this.aspectRatio, this.aspectRatioLocation);
   }
}
