/*
 * Home service group: an id, a title, its use-case items and a badge.
 */
package ixvelio.app.remove.screen.home.service.model

data class HomeServiceItem(
    val id: String,
    val title: String,
    val items: List<HomeServiceUseCaseItem>,
    val badge: String = ""
)
