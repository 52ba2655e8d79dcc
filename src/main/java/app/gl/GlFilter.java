package app.gl;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * The app's base of its own GPUImage shader filters (app.filter.*): it keeps the program id and the
 * output size in fields the filters read and write, and takes a uniform as (value, location).
 */
public class GlFilter extends GPUImageFilter {
   public int program;
   public int outputWidth;
   public int outputHeight;

   public GlFilter(String vertexShader, String fragmentShader) {
      super(vertexShader, fragmentShader);
   }

   // The program exists once GPUImage has linked the shaders, so filters look up their uniforms after this.
   @Override
   public void onInit() {
      super.onInit();
      this.program = getProgram();
   }

   // Queued for the next draw, like GPUImage's own setters.
   public void setFloat(float value, int location) {
      setFloat(location, value);
   }
}
