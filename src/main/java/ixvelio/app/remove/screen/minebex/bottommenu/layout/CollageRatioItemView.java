package ixvelio.app.remove.screen.minebex.bottommenu.layout;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/** One collage ratio chip; CollageRatioItemModel sets its props and binds them to its views. */
public final class CollageRatioItemView extends LinearLayout {
    public final CollageRatioItemBinding binding;
    public MineBexRatioItem ratioItem;
    public boolean itemSelected;
    public View.OnClickListener clickListener;

    public CollageRatioItemView(Context context) {
        super(context);
        binding = new CollageRatioItemBinding(this);
    }

    public MineBexRatioItem getRatioItem() {
        return ratioItem;
    }

    public void setRatioItem(MineBexRatioItem ratioItem) {
        this.ratioItem = ratioItem;
    }

    public void setItemSelected(boolean itemSelected) {
        this.itemSelected = itemSelected;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
