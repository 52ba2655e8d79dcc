package ixvelio.app.remove.melvovan.screen.home.view

import android.graphics.Color
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.data.template.Background
import ixvelio.app.remove.melvovan.data.template.Concept
import ixvelio.app.remove.melvovan.data.template.Image
import ixvelio.app.remove.melvovan.data.template.Position
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.data.template.Text
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TemplatePreviewRendererTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun template(vararg concepts: Concept) =
        Template(id = "t", aspectRatio = AspectRatio(100, 200), background = Background(color = "#FF0000"), concepts = concepts.toList())

    @Test
    fun aTemplateDrawsAtTheWidthAskedInItsRatioOverItsBackgroundColour() {
        val title = Concept(id = "title", text = Text(text = "Sale", width = 50f), position = Position())
        val bitmap = runBlocking { TemplatePreviewRenderer.renderTemplate(template(title), context, 50) }!!
        assertEquals(50, bitmap.width)
        assertEquals(100, bitmap.height)
        assertEquals(Color.RED, bitmap.getPixel(0, 0))
    }

    @Test
    fun aLayerThatCannotDrawFailsTheWholePreview() {
        // Auto light on without its image: the concept cannot draw, so there is no partial preview.
        val photo = Concept(id = "photo", image = Image(path = "/photo.png", width = 10f, height = 10f), position = Position(), isAutoLightOn = true)
        assertNull(runBlocking { TemplatePreviewRenderer.renderTemplate(template(photo), context, 50) })
    }
}
