package com.bumptech.glide

import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Builds an image form part from a file, as ScanObjectModel does inline; merged into this package
 * by the optimiser.
 */
object FileParts {
    @JvmStatic
    fun create(file: File, name: String): MultipartBody.Part =
        MultipartBody.Part.createFormData(name, file.name, file.asRequestBody("image/*".toMediaType()))
}
