package icon

/** Where an item's icon comes from: a drawable resource. */
class IconSource(val resId: Int)
