package app.aitools

sealed class PlanSortOrder
