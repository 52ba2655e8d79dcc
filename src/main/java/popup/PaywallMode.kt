package popup

/** Where a paywall banner's view sits: the edge a [calsatro.LazyViewStubHolder] slides it in from. */
typealias PaywallMode = calsatro.ViewPosition
