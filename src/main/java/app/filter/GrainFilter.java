/*
 * GL film-grain filter. onInit resolves three uniform locations in the compiled program, and
 * onInitialized uploads values to them, so onInit has to run first or the uploads go to location
 * 0.
 */
package app.filter;

import android.opengl.GLES20;

import app.gl.GlFilter;

public final class GrainFilter extends GlFilter {
   public float intensity;
   public int intensityLocation;
   public int randomSeedLocation;
   public int angleLocation;

   public GrainFilter(String vertexShader, String fragmentShader) {
      super(vertexShader, fragmentShader);
   }

   @Override
   public void onInit() {
      super.onInit();
      this.intensityLocation = GLES20.glGetUniformLocation(this.program, "intensity");
      this.angleLocation = GLES20.glGetUniformLocation(this.program, "angle");
      this.randomSeedLocation = GLES20.glGetUniformLocation(this.program, "randomSeed");
   }

   @Override
   public void onInitialized() {
      // Intensity is clamped to [0, 1] and scaled down, so 0.5 becomes 0.01. The seed is a fresh
      // random value in [0, 1000) on every initialization.
      this.intensity = Math.max(0.0F, Math.min(1.0F, this.intensity));
      this.setFloat(this.intensity * 0.02F, this.intensityLocation);
      this.setFloat(0.0F, this.angleLocation);
      this.setFloat((float)(Math.random() * 1000.0D), this.randomSeedLocation);
   }
}
