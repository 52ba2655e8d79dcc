package flow

/**
 * The key selector and key equivalence of a distinct-until-changed flow ([CollectAdapter]): two
 * values in a row whose keys are equivalent count as one.
 */
class CollectAction(
    val keySelector: (Any?) -> Any?,
    val areEquivalent: (Any?, Any?) -> Boolean
)
