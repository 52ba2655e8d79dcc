package hn;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

/**
 * A collage cell's LUT filter (CollageFrameView): the lookup image and its mix, which is the
 * filter's intensity (filterValue / 100) times its strength.
 */
public class LutGpuImageFilter extends GPUImageLookupFilter {
    private float intensity = 1f;
    private float strength = 1f;

    public void setLutBitmap(Bitmap bitmap) {
        setBitmap(bitmap);
    }

    public float getIntensity() {
        return intensity;
    }

    @Override
    public void setIntensity(float intensity) {
        update(intensity, strength);
    }

    public float getStrength() {
        return strength;
    }

    public void setStrength(float strength) {
        update(intensity, strength);
    }

    public void update(float intensity, float strength) {
        this.intensity = intensity;
        this.strength = strength;
        super.setIntensity(intensity * strength);
    }
}
