package ixvelio.app.remove.melvovan.screen.editor.main.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One adjustment of a layer (its id names the effect) and its value. */
@Parcelize
data class LayerAdjust(val id: String, val value: Float) : Parcelable
