package app.ui.dispatch

/** The value MultiListener.invoke is handed; every kind ignores it once cast. */
class Payload
