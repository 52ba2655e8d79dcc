package com.bumptech.glide

import android.graphics.Bitmap
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream

/**
 * Builds an image form part from a bitmap, as JPEG; null without a bitmap. Merged into this
 * package by the optimiser, like FileParts.
 */
fun bitmapFormPart(bitmap: Bitmap?, name: String): MultipartBody.Part? {
    bitmap ?: return null
    val bytes = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }.toByteArray()
    return MultipartBody.Part.createFormData(name, "$name.jpg", bytes.toRequestBody("image/jpeg".toMediaType()))
}
