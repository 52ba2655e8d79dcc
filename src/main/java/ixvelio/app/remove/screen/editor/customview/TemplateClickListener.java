/*
 * Forwards a click on a template item to the controller, passing along the item and position
 * captured at construction together with the clicked view.
 */
package ixvelio.app.remove.screen.editor.customview;

import android.view.View;

import ixvelio.app.remove.melvovan.screen.home.list.TemplateItem;

public final class TemplateClickListener implements View.OnClickListener {
    // Selects which controller handler receives the click.
    public final int clickType;
    public final TemplateEpoxyController controller;
    public final TemplateItem item;
    /**
     * Fixed when the listener is created and never refreshed if the list later shifts.
     */
    public final int position;

    public TemplateClickListener(TemplateEpoxyController templateEpoxyController, TemplateItem item, int position, int clickType) {

        this.clickType = clickType;
        this.controller = templateEpoxyController;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 goes to onTemplateClick, and every other value, including negatives, goes to
        // onAltTemplateClick.
        switch (clickType) {
            case 0:
                TemplateEpoxyController.onTemplateClick(this.controller, this.item, this.position, view);
                return;
            default:
                TemplateEpoxyController.onAltTemplateClick(this.controller, this.item, this.position, view);
                return;
        }
    }
}
