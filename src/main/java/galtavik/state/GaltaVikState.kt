package galtavik.state

/** The state holder ProviderByIndex kind 1 makes (after GaltaVikActivity's companion); the first commit names no member of it. */
class GaltaVikState
