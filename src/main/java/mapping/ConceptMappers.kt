package mapping

// Moved here from app/editor/util/EditorHelpers.kt (left out), where the first commit has them.

import ixvelio.app.remove.melvovan.data.template.Concept
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerAdjust
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow

fun Concept.toLayerOutline(): LayerOutline {
    val outline = effects?.firstOrNull { it.name == "outline" }?.attributes
    return if (outline != null) {
        LayerOutline(
            id = System.currentTimeMillis().toString(),
            width = outline.size?.toInt() ?: 0,
            blur = outline.blur ?: 0,
            colorHex = outline.color,
        )
    } else {
        LayerOutline.None
    }
}

fun Concept.toLayerShadow(): LayerShadow {
    val shadow = effects?.firstOrNull { it.name == "shadow" }?.attributes
    return if (shadow != null) {
        LayerShadow(
            id = System.currentTimeMillis().toString(),
            opacity = ((shadow.opacity ?: 1.0f) * 100).toInt(),
            blur = shadow.blur ?: 20,
            colorHex = shadow.color,
            distance = minOf(100f, shadow.distance ?: 0f),
            angle = shadow.direction ?: 0f,
        )
    } else {
        LayerShadow.None
    }
}

fun Concept.toLayerAdjusts(): List<LayerAdjust> {
    // Effects carrying an amount are kept (the adjustment catalog that also filtered them by name
    // is not in the tree), and null effects give an empty list.
    return effects
        ?.filter { it.attributes?.amount != null }
        ?.map { LayerAdjust(id = it.name ?: "", value = it.attributes?.amount ?: 0f) }
        ?: emptyList()
}
