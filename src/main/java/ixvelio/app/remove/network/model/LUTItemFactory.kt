/*
 * Builds placeholder LUTItems that mark a category, recognised by ids that start with DIVIDER.
 */
package ixvelio.app.remove.network.model

object LUTItemFactory {

  private const val DIVIDER = "DIVIDER "

  fun createDividerItem(category: String): LUTItem {
    val id = "$DIVIDER$category"
    return LUTItem(id, category, "", "", false, "")
  }

  fun LUTItem.isDividerItem(): Boolean = id.startsWith(DIVIDER)

}
