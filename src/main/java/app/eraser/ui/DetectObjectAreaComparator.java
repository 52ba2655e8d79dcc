/*
 * Orders detection results by box area, smallest first, reading the box as four values where index
 * 2 minus index 0 gives the width and index 3 minus index 1 the height.
 */
package app.eraser.ui;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import ixvelio.app.remove.network.model.DetectObjectModel;

public final class DetectObjectAreaComparator implements Comparator {
    @Override
    public final int compare(Object item1, Object item2) {
        DetectObjectModel model1 = (DetectObjectModel) item1;
        float width1 = model1.getBox().get(2) - model1.getBox().get(0);
        float height1 = model1.getBox().get(3) - model1.getBox().get(1);
        // For box [10, 20, 50, 80] the width is 40, the height 60 and the area 2400.
        float area1 = width1 * height1;

        DetectObjectModel model2 = (DetectObjectModel) item2;
        float width2 = model2.getBox().get(2) - model2.getBox().get(0);
        float height2 = model2.getBox().get(3) - model2.getBox().get(1);
        float area2 = width2 * height2;
        return ComparisonsKt.compareValues(area1, area2);
    }
}
