package wo

import java.util.concurrent.ConcurrentHashMap

/** The descriptor cache AngleCalculator.getClassDescriptor reads first (d: key to descriptor). */
object o_2 {
    @JvmField
    val d: MutableMap<Any, Any> = ConcurrentHashMap()
}
