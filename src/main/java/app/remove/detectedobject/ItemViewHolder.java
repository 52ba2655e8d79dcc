/*
 * Holds a row for DetectedObjectAdapter, keeping the adapter and the binding. The binding's field
 * b, cast to LinearLayout, is passed to the superclass constructor.
 */
package app.remove.detectedobject;

import android.widget.LinearLayout;

import androidx.appcompat.widget.h4_2;
import androidx.recyclerview.widget.g2_2;

public final class ItemViewHolder extends g2_2 {
    public final DetectedObjectAdapter adapter;
    public final h4_2 binding;

    public ItemViewHolder(DetectedObjectAdapter adapter, h4_2 binding) {
        super((LinearLayout) binding.b);
        this.adapter = adapter;
        this.binding = binding;
    }
}
