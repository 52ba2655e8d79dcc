package ixvelio.app.remove.screen.minebex.bottommenu.layout;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import ixvelio.app.remove.melvovan.data.template.Template;

/** One collage layout chip; CollageLayoutItemModel sets its props and binds them to its views. */
public final class CollageLayoutItemView extends FrameLayout {
    public final CollageLayoutItemBinding binding;
    public Template template;
    public boolean itemSelected;
    public ShapeDirection direction;
    public View.OnClickListener clickListener;

    public CollageLayoutItemView(Context context) {
        super(context);
        binding = new CollageLayoutItemBinding(this);
    }

    public Template getTemplate() {
        return template;
    }

    public void setTemplate(Template template) {
        this.template = template;
    }

    public void setItemSelected(boolean itemSelected) {
        this.itemSelected = itemSelected;
    }

    public void setDirection(ShapeDirection direction) {
        this.direction = direction;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
