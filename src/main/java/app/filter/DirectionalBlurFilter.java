package app.filter;

import android.opengl.GLES20;

import app.gl.GlFilter;
import app.gl.UniformTask;

/**
 * Blurs along one direction with a fixed angle, using a step recomputed whenever the output size
 * changes.
 */
public final class DirectionalBlurFilter extends GlFilter {
   public float height;
   public int directionalTexelStepLocation;
   public float lineWidth;
   public float width;

   public DirectionalBlurFilter(String vertexShader, String fragmentShader) {
      super(vertexShader, fragmentShader);
   }

   @Override
   public void onInit() {
      super.onInit();
      this.directionalTexelStepLocation = GLES20.glGetUniformLocation(this.program, "directionalTexelStep");
   }

   @Override
   public void onOutputSizeChanged(int outputWidth, int outputHeight) {
      this.outputWidth = outputWidth;
      this.outputHeight = outputHeight;
      this.width = (float)outputWidth;
      this.height = (float)outputHeight;
      this.updateTexelStep();
   }

   // The angle is fixed at 0 degrees; the step is scaled by the aspect ratio and the shorter side.
   public final void updateTexelStep() {
      float stepX;
      float divisor;
      float stepY;
      if(this.width > this.height) {
         // With the angle at 0, sin is 0 and cos is 1, so only the x step is non-zero in
         // landscape, portrait and square alike.
         stepX = this.lineWidth * ((float)Math.cos((double)((float)Math.toRadians(0.0D))) * (this.width / this.height)) / this.height;
         stepY = this.lineWidth * (float)Math.sin((double)((float)Math.toRadians(0.0D)));
         divisor = this.height;
      } else {
         // Portrait example: lineWidth 2, width 100, height 200 gives stepX = 2*1*2/100 = 0.04.
         stepX = this.lineWidth * ((float)Math.cos((double)((float)Math.toRadians(0.0D))) * (this.height / this.width)) / this.width;
         stepY = this.lineWidth * (float)Math.sin((double)((float)Math.toRadians(0.0D)));
         divisor = this.width;
      }

      // Only the y component is divided here; the x component was already divided above.
      this.runOnDraw(new UniformTask(this, this.directionalTexelStepLocation, new float[]{stepX, stepY / divisor}, 0));
   }
}
