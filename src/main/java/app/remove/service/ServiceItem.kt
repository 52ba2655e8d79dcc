package app.remove.service

/** A service the app offers, by its id (the service string the picker was opened for). */
data class ServiceItem(val id: String?)
