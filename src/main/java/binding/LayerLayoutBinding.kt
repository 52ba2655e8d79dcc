package binding

/** The layer container's layout holds only its background view, which LayerLayout looks up itself. */
class LayerLayoutBinding
