/*
 * Blurs a bitmap with the RenderScript intrinsic Gaussian blur and exposes a cache key built from
 * the class name and the radius. The constructor checks the radius and fixes the key. transform
 * creates a RenderScript context and wraps the bitmap in an input allocation. It then runs the
 * blur into an output allocation of the same type and copies the pixels back.
 */
package app.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import coil.size.Size;
import app.transformation.BitmapTransformation;

public final class RenderScriptBlurTransformation implements BitmapTransformation {
   public final Context context;
   public final String cacheKey;
   public final float radius;

   public RenderScriptBlurTransformation(Context context, float radius) {
      this.context = context;
      this.radius = radius;
      // Accepts 0 to 25 inclusive. The test is written as negated comparisons, so NaN fails both
      // and also throws.
      if(!(0.0 <= (double)this.radius) || !((double)this.radius <= 25.0)) {
         throw new IllegalArgumentException("radius must be in [0, 25].");
      }

      // For radius 10 the key is the class name followed by -10.0-1.0; the trailing 1.0 is
      // constant, so only the radius tells two keys apart.
      StringBuilder key = new StringBuilder();
      key.append(RenderScriptBlurTransformation.class.getName());
      key.append("-");
      key.append(this.radius);
      key.append("-");
      key.append(1.0F);
      this.cacheKey = key.toString();
   }

   @Override
   public String cacheKey() {
      return this.cacheKey;
   }

   // Blurs the bitmap in place and releases every RenderScript object, also on failure.
   @Override
   public Bitmap transform(Bitmap bitmap, Size size) {
       RenderScript renderScript = null;
       Allocation input = null;
       Allocation output = null;
       ScriptIntrinsicBlur blur = null;
       try {
          renderScript = RenderScript.create(this.context);
          input = Allocation.createFromBitmap(renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE, 1);
          // The output takes the input's type, so its size and element match and copyTo can write
          // straight back into the same bitmap.
          output = Allocation.createTyped(renderScript, input.getType());
          blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
          blur.setRadius(this.radius);
          blur.setInput(input);
          blur.forEach(output);
          output.copyTo(bitmap);
       } finally {
          if (renderScript != null) {
             renderScript.destroy();
          }
          if (input != null) {
             input.destroy();
          }
          if (output != null) {
             output.destroy();
          }
          if (blur != null) {
             blur.destroy();
          }
       }
       return bitmap;
   }
}
