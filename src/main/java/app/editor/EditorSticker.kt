package app.editor

import com.google.gson.annotations.SerializedName

/** The editor's sticker packs: one tab per pack, each with an icon and its sticker urls. */
data class EditorSticker(@SerializedName("sticker_tab") val stickerTab: List<EditorStickerTab>?)

data class EditorStickerTab(
    @SerializedName("icon_url") val iconUrl: String,
    @SerializedName("stickers") val stickers: List<String>,
)
