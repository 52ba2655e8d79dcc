package app.home

/**
 * Base of the plan entries the home and paywall screens list.
 */
abstract class PlanCollector
