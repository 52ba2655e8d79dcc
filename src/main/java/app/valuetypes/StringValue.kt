/*
 * Wraps a String so that equality, hash code and text all come from that value; for example,
 * StringValue("a") equals another StringValue("a").
 */
package app.valuetypes

internal class StringValue(val value: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringValue) return false
        return value == other.value
    }

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = value
}
