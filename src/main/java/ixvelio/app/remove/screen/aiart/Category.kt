/*
 * Groups anime effects under one category name for the style list.
 */
package ixvelio.app.remove.screen.aiart

import ixvelio.app.remove.data.AnimeEffect

data class Category(
    val categoryName: String,
    val effects: List<AnimeEffect>
)
