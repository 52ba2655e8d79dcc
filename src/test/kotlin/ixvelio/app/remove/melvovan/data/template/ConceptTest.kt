/*
 * Tests Concept's checks over its effect list and label: whether it counts as a graphic, which
 * colour it reports and which flips it has.
 */
package ixvelio.app.remove.melvovan.data.template

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConceptTest {

    /**
     * Every other Concept field uses a fixed id and a default Position.
     */
    private fun concept(label: String? = null, effects: List<Effect>? = null) =
        Concept(id = "c", label = label, position = Position(), effects = effects)

    @Test
    fun aColourEffectOrTheGraphicLabelMakesAGraphic() {
        // A non-empty colour on a "color" effect is enough to make a graphic.
        assertTrue(concept(effects = listOf(Effect("color", Attributes(color = "#ff0000")))).isGraphic())
        // The label "GRAPHIC" alone is enough as well.
        assertTrue(concept(label = "GRAPHIC").isGraphic())
        // An empty colour does not count, and the label "photo" does not either.
        assertFalse(concept(label = "photo", effects = listOf(Effect("color", Attributes(color = "")))).isGraphic())
        assertFalse(concept().isGraphic())
    }

    @Test
    fun theFirstColourEffectWinsAndFlipsNeedOnlyTheirName() {
        val c = concept(effects = listOf(Effect("flip_vertical"), Effect("color", Attributes(color = "#111111")), Effect("color", Attributes(color = "#222222"))))
        // Of the two colour effects, the first in the list gives the colour.
        assertEquals("#111111", c.getColor())
        // A flip effect needs only its name; no Attributes are given.
        assertTrue(c.isFlipVertical())
        assertFalse(c.isFlipHorizontal())
    }
}
