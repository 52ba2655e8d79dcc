package repository

import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.data.template.Template

/** The canvas sizes a template can be resized to. */
object TemplateRepository {
    private fun size(id: String, name: String, width: Int, height: Int) =
        Template(id = "Template_Resize_$id", name = name, aspectRatio = AspectRatio(width, height))

    /** Square, portrait, story, landscape and wide sizes, in the order the resize sheet lists them. */
    fun getResizeTemplates(): List<Template> = listOf(
        size("1_1", "1:1", 1000, 1000),
        size("4_5", "4:5", 1080, 1350),
        size("3_4", "3:4", 1080, 1440),
        size("2_3", "2:3", 1000, 1500),
        size("9_16", "9:16", 1080, 1920),
        size("4_3", "4:3", 1440, 1080),
        size("16_9", "16:9", 1920, 1080),
    )
}
