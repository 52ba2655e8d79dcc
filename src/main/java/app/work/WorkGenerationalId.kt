/*
 * An immutable key pairing a work spec id with a generation, with equality and hash over both
 * fields.
 */
package app.work

class WorkGenerationalId(val workSpecId: String, val generation: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass keeps any subclass instance unequal.
        if (javaClass != other?.javaClass) return false
        other as WorkGenerationalId
        if (workSpecId != other.workSpecId) return false
        return generation == other.generation
    }

    override fun hashCode(): Int {
        var result = workSpecId.hashCode()
        result = 31 * result + generation
        return result
    }

    override fun toString(): String {
        return "WorkGenerationalId(workSpecId=$workSpecId, generation=$generation)"
    }
}
