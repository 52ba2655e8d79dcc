/*
 * Card view for one text colour entry. It inflates its binding into itself and sets an elevation
 * from DensityUtils.dpToPx(2.0f) and a corner radius from the margin_3 dimension. It shows the
 * ic_none drawable on an ink50 background and hides the badge. The click listener and selected
 * flag are only held in fields, and this class does not apply them to any view.
 */
package ixvelio.app.remove.screen.editor.addtext.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.core.content.ContextCompat;

import app.delayed.DensityUtils;

import ixvelio.app.remove.R;

import app.databinding.TextColorCardBinding;

public final class TextColorCardView extends CardView {
    public View.OnClickListener clickListener;
    public boolean itemSelected;
    public final TextColorCardBinding binding;

    public final View.OnClickListener getClickListener() {
        return this.clickListener;
    }

    public final void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    /**
     * Only stores the flag; nothing visible changes here.
     */
    public final void setItemSelected(boolean z) {
        this.itemSelected = z;
    }

    public TextColorCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Inflating with this card as parent attaches the layout's views directly to the card.
        this.binding = TextColorCardBinding.inflate(LayoutInflater.from(context), this);
        setCardElevation(DensityUtils.dpToPx(2.0f));
        setRadius(getResources().getDimensionPixelSize(R.dimen.margin_3));
        int i = ContextCompat.getColor(context, R.color.ink50);
        ShapeableImageView shapeableImageView = (ShapeableImageView) binding.image;
        shapeableImageView.setBackgroundColor(i);
        shapeableImageView.setImageResource(R.drawable.ic_none);
        ((ImageView) binding.badge).setVisibility(View.GONE);
    }
}
