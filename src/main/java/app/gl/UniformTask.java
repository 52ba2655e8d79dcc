package app.gl;

import android.opengl.GLES20;

/**
 * A uniform write queued with GlFilter.runOnDraw; kind 0 writes a vec2 (a step or a point).
 */
public final class UniformTask implements Runnable {
   public final GlFilter filter;
   public final int location;
   public final float[] values;
   public final int kind;

   public UniformTask(GlFilter filter, int location, float[] values, int kind) {
      this.filter = filter;
      this.location = location;
      this.values = values;
      this.kind = kind;
   }

   @Override
   public void run() {
      switch (kind) {
         case 0:
            GLES20.glUniform2fv(location, 1, values, 0);
            return;
         default:
            throw new IllegalArgumentException("uniform kind " + kind);
      }
   }
}
