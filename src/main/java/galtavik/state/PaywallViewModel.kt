package galtavik.state

/** The holder ProviderByIndex's last kind makes (after GaltaVikActivity's companion); the first commit names no member of it. */
class PaywallViewModel
