package no

import l.a_2

/** The descriptor AngleCalculator.getClassDescriptor returns for a key (unmapped kotlin-reflect descriptor). */
class m_2(val key: a_2)
