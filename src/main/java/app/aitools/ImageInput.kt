package app.aitools

import android.net.Uri
import app.tools.ToolInput

data class ImageInput(
    val inputUri: Uri,
    val url: String
) : ToolInput() {

    /**
     * The printed name differs from the class name; logs show that prefix.
     */
    override fun toString(): String = "SkyWizard(inputUri=$inputUri, url=$url)"
}
