package ixvelio.app.remove.screen.editor.customview;

import java.util.Comparator;

import kotlin.Pair;

/** Orders the template preview's (position, layerId) pairs by their position in the template. */
public final class LayerPositionComparator implements Comparator<Pair<Integer, Integer>> {
    @Override
    public int compare(Pair<Integer, Integer> a, Pair<Integer, Integer> b) {
        return Integer.compare(a.getFirst(), b.getFirst());
    }
}
