package ixvelio.app.remove.screen.editor

import android.app.ActivityManager
import android.content.pm.ConfigurationInfo
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The editor's canvas (SnapGPUImageView, a GPUImageView) needs a device with OpenGL ES 2.0, as
 * every phone the app runs on has; Robolectric's device reports none. Call before the editor starts.
 */
fun supportGlEs2() {
    val manager = RuntimeEnvironment.getApplication().getSystemService(ActivityManager::class.java)
    shadowOf(manager).setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
}
