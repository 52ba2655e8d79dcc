/*
 * Background that fills the collage with a color string, which toString prints as Color.
 */
package app.minebex.state

data class ColorBackground(val color: String) : CollageBackground() {
    override fun toString(): String = "Color(color=$color)"
}
