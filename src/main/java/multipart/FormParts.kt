package multipart

import okhttp3.MultipartBody

/** A plain text form part, as the tool view models send style and image ids. */
fun createFormPart(name: String, value: String): MultipartBody.Part =
    MultipartBody.Part.createFormData(name, value)
