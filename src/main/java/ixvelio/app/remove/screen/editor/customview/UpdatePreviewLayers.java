/*
 * Coroutine body that records where a layer sits and then restacks the template preview. When
 * layer is non-null, it appends a (position, layer id) pair to layerIds and adds newLayer to the
 * preview. In every case it then sorts the pairs with LayerPositionComparator and passes their
 * layer ids, in that order, to bringLayersToFront. layerIds itself keeps insertion order, because
 * only sorted copies are used.
 */
package ixvelio.app.remove.screen.editor.customview;

import java.util.ArrayList;

import binding.EditorCanvasBinding;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import editormenu.EditorMenuItem;

import ixvelio.app.remove.melvovan.screen.editor.main.preview.EditorPreviewView;

public final class UpdatePreviewLayers extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EditorMenuItem layer;
    public final EditorCanvasView canvasView;
    /**
     * Pairs of (position, layer id); this body only appends to the list, at most one pair per run.
     */
    public final ArrayList layerIds;
    public final int position;
    public final EditorMenuItem newLayer;

    public UpdatePreviewLayers(EditorMenuItem editorMenuItem, EditorCanvasView editorCanvasView, ArrayList arrayList, int i, EditorMenuItem editorMenuItem2, Continuation continuation) {
        super(2, continuation);
        this.layer = editorMenuItem;
        this.canvasView = editorCanvasView;
        this.layerIds = arrayList;
        this.position = i;
        this.newLayer = editorMenuItem2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is not kept; the new instance only copies the captured fields.
        EditorMenuItem editorMenuItem = this.newLayer;
        EditorCanvasView editorCanvasView = this.canvasView;
        return new UpdatePreviewLayers(this.layer, editorCanvasView, this.layerIds, this.position, editorMenuItem, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdatePreviewLayers) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        EditorCanvasView editorCanvasView = this.canvasView;
        ArrayList arrayList = this.layerIds;
        EditorCanvasBinding canvasBinding = editorCanvasView.getBinding();
        EditorMenuItem editorMenuItem = this.layer;
        if (editorMenuItem != null) {
            arrayList.add(new Pair(new Integer(this.position), new Integer(editorMenuItem.getLayerId())));
            kotlin.collections.CollectionsKt.sortedWith(arrayList, new LayerPositionComparator());
            ((EditorPreviewView) canvasBinding.templatePreview).addLayer(this.newLayer);
        }
        EditorPreviewView previewView = (EditorPreviewView) canvasBinding.templatePreview;
        // Sorting happens after the optional append, so the restack includes the new pair; a null
        // layer still restacks the existing entries.
        Iterable sortedLayers = (Iterable) kotlin.collections.CollectionsKt.sortedWith(arrayList, new LayerPositionComparator());
        // Capacity is the sorted list's size, since sortedWith returns a collection; the 10
        // applies only to iterables that are not collections.
        ArrayList layerIdList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(sortedLayers, 10));
        for (Pair pair : (Iterable<Pair>) sortedLayers) {
            int intValue = ((Number) pair.getSecond()).intValue();
            layerIdList.add(new Integer(intValue));
        }
        // Only layer ids are passed, in comparator order; the positions are dropped after sorting.
        previewView.bringLayersToFront(kotlin.collections.CollectionsKt.toList(layerIdList));
        return Unit.INSTANCE;
    }
}
