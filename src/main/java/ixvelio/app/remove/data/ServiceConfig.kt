/*
 * Holds one service entry parsed by Gson, with each JSON key mapped through SerializedName. Only
 * id and isEnabled are non-null; every other flag, icon and grouping field is nullable, so readers
 * must handle absent keys.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

data class ServiceConfig(
    @SerializedName("id")
    val id: String,
    @SerializedName("is_enabled")
    val isEnabled: Boolean,
    @SerializedName("lottie_icon")
    val lottieIcon: String?,
    @SerializedName("svg_icon")
    val svgIcon: String?,
    @SerializedName("show_in_saved_success_popup")
    val showInSavedSuccessPopup: Boolean?,
    @SerializedName("tag")
    val tag: String?,
    @SerializedName("section")
    val section: String?,
    @SerializedName("is_portrait")
    val isPortrait: Boolean?,
    @SerializedName("media_type")
    val mediaType: String?,
    @SerializedName("is_ai_tool")
    val isAiTool: Boolean?,
    @SerializedName("is_editor_tools")
    val isEditorTools: Boolean?,
)
