/*
 * Wraps a style name as a process request. Equality, hashCode and toString depend on that name
 * alone, so two items naming the same style are interchangeable as map or set keys.
 */
package app.restyle

import app.error.ProcessRequest

/**
 * Restyle variant carrying the chosen style name.
 */
class RestyleStyleItem(val styleName: String) : ProcessRequest {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is RestyleStyleItem) {
            return false
        }
        if (styleName != other.styleName) {
            return false
        }
        return true
    }

    override fun hashCode(): Int = styleName.hashCode()

    override fun toString(): String = "Restyle(styleName=$styleName)"
}
