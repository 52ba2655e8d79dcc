/*
 * Immutable value holding one collage image's uri, template concept, template aspect ratio and id;
 * equality compares all four.
 */
package app.collage2

import android.net.Uri
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.data.template.Concept

data class CollageItemData(
    val uri: Uri,
    val concept: Concept,
    val templateAspectRatio: AspectRatio,
    val id: String
)
