package app.aitools

import editor.actions.RequestParts
import com.bumptech.glide.e_2
import java.io.File

internal class RestyleFileJob(
    private val target: RestyleWorker,
    private val resizedFile: File,
    private val style: String,
) {


    /**
     * Sends the resized file as "input_image" with the style id as a text part; the second
     * argument is always null here.
     */
    suspend fun invokeSuspend(): Any? {
        return target.api.restyle(
            e_2.a0(resizedFile, "input_image"),
            null,
            style = RequestParts.text("style_id", style),
        )
    }
}
