package no

import l.a_2
import wo.o_2

/** Makes the descriptor of a key the cache lacks, and caches it (AngleCalculator.getClassDescriptor's fallback). */
object n_2 {
    @JvmStatic
    fun f(key: a_2): m_2 = m_2(key).also { o_2.d[key] = it }
}
