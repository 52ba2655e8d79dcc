/*
 * Sorts detection results so those whose required mask id is in maskIds come before those whose id
 * is not; items on the same side compare equal, so a stable sort keeps their existing order. Both
 * mode values compute the same ordering.
 */
package app.eraser.ui;

import java.util.Comparator;
import java.util.Set;

import kotlin.comparisons.ComparisonsKt;

import ixvelio.app.remove.network.model.DetectObjectModel;

public final class MaskIdComparator implements Comparator {
    public final int mode;
    public final Set maskIds;

    public MaskIdComparator(int mode, Set maskIds) {
        this.mode = mode;
        this.maskIds = maskIds;
    }

    @Override
    public final int compare(Object item1, Object item2) {
        switch (mode) {
            case 0:
                // Arguments are read in reverse, item2 before item1, which puts members first: if
                // item1 is a member and item2 is not, compareValues(false, true) returns a
                // negative value.
                DetectObjectModel model1 = (DetectObjectModel) item2;
                boolean contains1 = maskIds.contains(model1.getRequiredMaskId());
                DetectObjectModel model2 = (DetectObjectModel) item1;
                boolean contains2 = maskIds.contains(model2.getRequiredMaskId());
                int result = ComparisonsKt.compareValues(contains1, contains2);
                return result;
            default:
                DetectObjectModel model3 = (DetectObjectModel) item2;
                boolean contains3 = maskIds.contains(model3.getRequiredMaskId());
                DetectObjectModel model4 = (DetectObjectModel) item1;
                boolean contains4 = maskIds.contains(model4.getRequiredMaskId());

                int comparison1 = ComparisonsKt.compareValues(contains3, contains4);
                return comparison1;
        }
    }
}
