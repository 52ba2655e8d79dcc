package app.video.trimmer

import android.graphics.Color
import density.dpToPx
import media.MediaUtils

/** The trimmer's time text and the sizes and colour of its seek bar thumbs. */
object TimeFormatter {
    /** Width of the left and right thumbs, in px. */
    val thumbWidth: Int get() = 24f.dpToPx()

    /** Width of the middle (playback) thumb, in px. */
    val middleGap: Int get() = 4f.dpToPx()

    /** The frame colour behind the thumbs' icons. */
    val trimColor: Int = Color.WHITE

    /** A position in ms as the player's time text, e.g. 83500 gives "01:23.500". */
    fun format(ms: Long): String = MediaUtils.formatTime(ms.toFloat())
}
