package ixvelio.app.remove.error

/** A purchase the billing client refused to start. */
class PurchaseFailedException(message: String) : Exception(message)
