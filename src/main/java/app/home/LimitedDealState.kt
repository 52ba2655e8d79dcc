/*
 * PlanCollector data holding a deal's start and duration in milliseconds, its discount text and
 * value, and an optional config.
 */
package app.home

import ixvelio.app.remove.data.LimitedDealConfig

data class LimitedDealState(
    val startTimeMillis: Long,
    val durationMillis: Long,
    val discountText: String,
    val discount: Float,
    val config: LimitedDealConfig?,
) : PlanCollector()
