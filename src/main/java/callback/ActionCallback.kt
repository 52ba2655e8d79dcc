package callback

/** A cell's ask for the next page (TemplateListItemModel's loadMoreCallback, run by TemplateGridItemView.render). */
fun interface ActionCallback {
    fun onAction()
}
