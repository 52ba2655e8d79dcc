package l

/** The key AngleCalculator.getClassDescriptor looks up (an unmapped kotlin-reflect class); no member of it is read. */
class a_2
