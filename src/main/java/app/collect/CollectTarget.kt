package app.collect

/**
 * The test a takeWhile-style collection (CaseCollector kind 6) asks of each value: true passes the
 * value on and keeps collecting, false ends the collection.
 */
typealias CollectTarget = suspend (Any?) -> Boolean
