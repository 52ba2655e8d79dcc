package app.filter

import android.opengl.GLES20
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter

/** The canvas's LUT filter, whose strength (0..1) is set on its shader's "intensity" uniform. */
class LutFilter : GPUImageLookupFilter() {
    @set:JvmName("storeIntensity")
    var intensity = 1f
        set(value) {
            field = value
            setIntensity(value)
        }
    var intensityLocation = 0
        private set

    override fun onInit() {
        super.onInit()
        intensityLocation = GLES20.glGetUniformLocation(program, "intensity")
    }

    /** Sets the uniform at [location] to [value] once the filter is drawn. */
    fun setFloatUniform(value: Float, location: Int) = setFloat(location, value)
}
