/*
 * Slot record for a lazy item with a fixed key, a current index that starts at -1 and a dirty
 * flag. Variant 1 also starts content as an ItemVector over a 16-entry array; other variants leave
 * content null.
 */
package app.lazylayout;

import androidx.compose.foundation.lazy.layout.w0_2;

import vector.ItemVector;

public final class LazyItemSlot {
    public boolean dirty;
    public final int key;
    public int currentIndex;
    public Object content;

    public LazyItemSlot(int key, int variant) {
        switch (variant) {
            case 1:
                this.key = key;
                this.currentIndex = -1;
                this.content = new ItemVector(new w0_2[16]);
                return;
            default:
                this.key = key;
                this.currentIndex = -1;
                return;
        }
    }
}
