package editor.actions

import okhttp3.MultipartBody

/** Form parts of the backend's multipart requests. */
object RequestParts {
    fun textPart(name: String, value: String): MultipartBody.Part = MultipartBody.Part.createFormData(name, value)
}
