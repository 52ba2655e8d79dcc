/*
 * An immutable work spec id, generation and system id. equals, hashCode and toString cover all
 * three fields, so instances with equal values behave as the same map key.
 */
package app.work

class SystemIdInfo(
    val workSpecId: String,
    val generation: Int,
    val systemId: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SystemIdInfo) return false
        if (workSpecId != other.workSpecId) return false
        if (generation != other.generation) return false
        if (systemId != other.systemId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = workSpecId.hashCode()
        result = 31 * result + generation
        result = 31 * result + systemId
        return result
    }

    override fun toString() = "SystemIdInfo(workSpecId=$workSpecId, generation=$generation, " +
    "systemId=$systemId)"
}
