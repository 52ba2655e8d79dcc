/*
 * Collects the multipart form parts for an erase request. Each setter turns a file or string into
 * a named part and stores it in a nullable mutable field, and fields that are never set stay null.
 * File parts come from FileParts.create with the field name, and text parts come from
 * RequestParts.textPart. The setters are independent, so they can be called in any order, and
 * calling one again replaces the earlier part. invokeSd is a plain flag that is not turned into a
 * part here.
 */
package ixvelio.app.remove.network.model

import com.bumptech.glide.FileParts
import editor.actions.RequestParts
import com.google.gson.Gson
import okhttp3.MultipartBody
import java.io.File

data class EraseObjectModel(
    var originalSessionId: MultipartBody.Part? = null,
    var sessionId: MultipartBody.Part? = null,
    var originalImage: MultipartBody.Part? = null,
    var maskBase: MultipartBody.Part? = null,
    var maskBrush: MultipartBody.Part? = null,
    var maskObjects: MultipartBody.Part? = null,
    var maskText: MultipartBody.Part? = null,
    var maskWire: MultipartBody.Part? = null,
    var invokeSd: Boolean = false
) {
    fun setOriginalPreviewImage(processingImageFile: File) {
        originalImage = FileParts.create(processingImageFile, ORIGINAL_PREVIEW_IMAGE)
    }

    fun setMaskBase(maskBaseFile: File) {
        maskBase = FileParts.create(maskBaseFile, MASK_BASE)
    }

    fun setMaskBrush(maskBrushFile: File) {
        maskBrush = FileParts.create(maskBrushFile, MASK_BRUSH)
    }

    fun setMaskObjects(selectedMasks: List<MaskObject>) {
        // The whole mask list becomes one JSON array string sent as a single text part, so an
        // empty list is sent as "[]".
        val s = Gson().toJson(selectedMasks)
        maskObjects = RequestParts.textPart(MASK_OBJECTS, s)
    }

    fun setMaskText(maskFile: File) {
        maskText = FileParts.create(maskFile, MASK_TEXT)
    }

    fun setMaskWire(maskFile: File) {
        maskWire = FileParts.create(maskFile, MASK_WIRE)
    }


    fun setOriginalSessionId(sessionId: String) {
        originalSessionId = RequestParts.textPart("original_session_id", sessionId)
    }

    fun setSessionId(sessionId: String) {
        this.sessionId = RequestParts.textPart("session_id", sessionId)
    }

    /**
     * These are the form field names for each part; the two session id parts use their names
     * inline instead.
     */
    companion object {
        const val MASK_BASE = "mask_base"
        const val MASK_BRUSH = "mask_brush"
        const val MASK_OBJECTS = "mask_objects"
        const val MASK_TEXT = "mask_text"
        const val MASK_WIRE = "mask_wire"
        const val ORIGINAL_PREVIEW_IMAGE = "original_preview_image"
    }
}
