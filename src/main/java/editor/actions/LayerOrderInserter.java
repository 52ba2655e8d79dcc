/*
 * Inserts a new editor layer into the activity's stacking order, as a coroutine body that runs to
 * completion without suspending. The shared layers list holds Pair(zIndex, layerId) entries.
 * invokeSuspend searches that list for the nearest lower z-index, finds that layer's position in
 * the activity's own layer list, and adds the new layer just after it. The new pair is then
 * appended and the list re-sorted, so later insertions can find it. create copies the captured
 * values into a fresh instance, and invoke runs that instance at once.
 */
package editor.actions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import editormenu.EditorMenuItem;

import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity;

public final class LayerOrderInserter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EditorMenuItem layer;
    public final LayerEditorActivity activity;
    /**
     * Raw list of Pair(zIndex, layerId) that this class appends to and sorts in place, so the
     * change is visible to whoever holds the same list.
     */
    public final ArrayList layers;
    public final int zIndex;

    public LayerOrderInserter(
            int zIndex,
            EditorMenuItem editorMenuItem,
            ArrayList arrayList,
            Continuation continuation,
            LayerEditorActivity layerEditorActivity
    ) {
        super(2, continuation);
        this.layer = editorMenuItem;
        this.zIndex = zIndex;
        this.layers = arrayList;
        this.activity = layerEditorActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ArrayList arrayList = this.layers;
        EditorMenuItem layer = this.layer;
        int zIndex = this.zIndex;
        LayerEditorActivity layerEditorActivity = this.activity;
        LayerOrderInserter inserter = new LayerOrderInserter(zIndex, layer, arrayList, continuation, layerEditorActivity);
        return inserter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        Unit unit = Unit.INSTANCE;
        ((LayerOrderInserter) create(coroutineScope, continuation)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons;
        coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows when the resumed value is a failed Result, before any list work
        // starts.
        kotlin.ResultKt.throwOnFailure(obj);
        EditorMenuItem layer = this.layer;
        // A null layer skips everything, leaving both the list and the activity untouched.
        if (layer != null) {
            ArrayList layers = this.layers;
            int zIndex = this.zIndex;
            LayerEditorActivity layerEditorActivity = this.activity;
            int insertIndex;
            // A z-index of 0 inserts at position 0 without any search.
            if (zIndex != 0) {
                // Find the last entry whose z-index is below this one and insert right after its layer
                ListIterator iterator1 = layers.listIterator(layers.size());
                Integer foundIndex;
                Object previous;
                // Walks backwards from the end and stops on the first pair whose z-index is
                // strictly below zIndex; equal values are skipped. Once the list runs out,
                // previous becomes null. Example: with the list [(1,10),(3,11),(5,12)] and zIndex
                // 4, the loop skips (5,12) and stops at (3,11).
                do {
                    boolean hasPrevious = iterator1.hasPrevious();
                    foundIndex = null;
                    if (!hasPrevious) {
                        previous = null;
                        break;
                    }
                    previous = iterator1.previous();
                } while (((Number) ((Pair) previous).getFirst()).intValue() >= zIndex);
                Pair pair = (Pair) previous;
                insertIndex = 0;
                // With no lower entry, because the list is empty or every z-index is at or above
                // zIndex, insertIndex stays 0.
                if (pair != null) {
                    int layerId = ((Number) pair.getSecond()).intValue();
                    Iterator iterator2 = layerEditorActivity.getLayers().iterator();
                    int position = 0;
                    // Linear scan for the found layer id in the activity's list, where -1 means
                    // the id is absent, which also leaves insertIndex at 0. Continuing the
                    // example, if layer 11 sits at position 1, the new layer is inserted at index
                    // 2.
                    while (true) {
                        if (!iterator2.hasNext()) {
                            position = -1;
                            break;
                        }
                        if (((EditorMenuItem) iterator2.next()).getLayerId() == layerId) {
                            break;
                        }
                        position++;
                    }
                    Integer boxedPosition = position;
                    if (position >= 0) {
                        foundIndex = boxedPosition;
                    }
                    if (foundIndex != null) {
                        insertIndex = foundIndex.intValue() + 1;
                    }
                }
            } else {
                insertIndex = zIndex;
            }
            Integer eq = Integer.valueOf(zIndex);
            int newLayerId = layer.getLayerId();
            Integer first = Integer.valueOf(newLayerId);
            // The pair is added only after the index is computed, so the search never matches the
            // new layer itself.
            layers.add(new Pair(eq, first));
            // Sorting is skipped when there is a single entry; the resulting order is whatever
            // LayerPositionComparator defines.
            if (layers.size() > 1) {
                CollectionsKt.sortWith(layers, new ixvelio.app.remove.screen.editor.customview.LayerPositionComparator());
            }
            Integer second = Integer.valueOf(insertIndex);
            // The position is passed boxed as an Integer, with all three flags false.
            layerEditorActivity.addLayer(layer, false, false, second, false);
        }
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
