package ixvelio.app.remove.screen.crop

/**
 * The crop view's loader (CropImageView.setImageUriAsync) samples a photo down to the largest
 * texture size the device's EGL reports. Robolectric's host has no EGL library (EGLContext fails to
 * load), so a test that opens a crop view first gives the host the size every GL ES 2.0 device
 * offers at least: 2048.
 */
fun supportEglTextureSize() {
    com.canhub.cropper.BitmapUtils::class.java.getDeclaredField("mMaxTextureSize").apply { isAccessible = true }.setInt(null, 2048)
}
