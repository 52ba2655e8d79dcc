package ixvelio.app.remove.databinding;

import android.view.View;

/**
 * View binding of layout editor_preview_template_menu_view, filled in field by field by
 * TemplateMenuView: the category tabs, the loading panel, the revert and more buttons and the list.
 */
public final class EditorPreviewTemplateMenuViewBinding {
    public View categoryTab;
    public View loading;
    public View moreButtonDivider;
    public View revert;
    public View revertButtonDivider;
    public View rvTemplate;
}
