/*
 * Keeps the strokes drawn on a brush canvas and builds them up from drag events. onDrag turns each
 * pointer position into data on a stack of layers, with coordinates made relative to the top-left
 * corner of bounds, and notifies the listener after each change. ensureLayer makes a layer on
 * demand and empties redoStack every time it runs, so any new drawing drops the redo history. mode
 * and brushSize are read when a layer or dot is created, so they must be set before the drag that
 * should use them.
 */
package app.brush;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import brush.BrushStateListener;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Stack;

public final class BrushState {
    public float brushSize = 35f;
    public RectF bounds = new RectF();
    public BrushType mode = BrushType.BRUSH_PLUS;
    /**
     * Last brush-mode pointer position in view coordinates. (0,0) or any non-positive coordinate
     * counts as having no previous point.
     */
    public final PointF lastPoint = new PointF(0f, 0f);
    public BrushStateListener listener;
    public final Stack<BrushAction> redoStack = new Stack<>();
    public final Stack<BrushAction> layers = new Stack<>();
    /**
     * While this is non-null, ensureLayer creates no new layer, so every drag adds to this same
     * layer.
     */
    public BrushAction currentLayer;

    /**
     * A layer is made only when none is current; it gets the mode and size of that moment, an
     * empty Path and empty point and shape lists. Redo history is cleared whether or not a layer
     * was made.
     */
    public final void ensureLayer() {
        if (currentLayer == null) {
            BrushAction newLayer = new BrushAction(mode, new ArrayList(), brushSize, new Path(), new ArrayList());
            currentLayer = newLayer;
            layers.add(newLayer);
        }

        if (!redoStack.isEmpty()) {
            redoStack.clear();
        }
    }

    /**
     * Returns a new list, in stack order from bottom to top, of every layer whose type is not
     * RESTORE. getRestoreStrokes returns exactly the other layers, so together they cover all
     * layers.
     */
    public final ArrayList<BrushAction> getEditableStrokes() {
        Iterable items = layers;
        Collection result = new ArrayList();
        Iterator iterator = items.iterator();

        while(iterator.hasNext()) {
            Object current;
            Object element = current = iterator.next();
            BrushAction action = (BrushAction)current;
            boolean isNotRestoreBrush = action.brushType != BrushType.RESTORE;
            if (isNotRestoreBrush) {
                result.add(element);
            }
        }

        return (ArrayList)result;
    }

    public final ArrayList<BrushAction> getRestoreStrokes() {
        Iterable items = layers;
        Collection result = new ArrayList();
        Iterator iterator = items.iterator();

        while(iterator.hasNext()) {
            Object current;
            Object element = current = iterator.next();
            BrushAction action = (BrushAction)current;
            boolean isRestoreBrush = action.brushType == BrushType.RESTORE;
            if (isRestoreBrush) {
                result.add(element);
            }
        }

        return (ArrayList)result;
    }

    public final void onDrag(float x, float y) {
        // Lasso modes trace a path; brush modes add dots, or a line when the pointer jumped.
        boolean process = mode == BrushType.LASSO_PLUS || mode == BrushType.LASSO_MINUS;
        if (process) {
            // Lasso drags never update lastPoint, so a later brush drag measures its gap from the
            // last brush position.
            ensureLayer();
            BrushAction brushAction = (BrushAction) CollectionsKt.lastOrNull(layers);
            if (brushAction != null) {
                float relX = x - bounds.left;
                float relY = y - bounds.top;

                Path path = brushAction.path;
                if (path.isEmpty()) {
                    path.moveTo(relX, relY);
                } else {
                    path.lineTo(relX, relY);
                }

                PointF locationPoint = new PointF(relX, relY);
                brushAction.pathPoints.add(locationPoint);
            }

            BrushStateListener callbackHandler = listener;
            if (callbackHandler != null) {
                callbackHandler.onActionsChanged();
            }

        } else {

            // Straight-line distance from the last point. For example, (100,100) to (106,108) is
            // exactly 10, which is not above 10, so a dot is drawn; (100,100) to (110,110) is
            // about 14.1, so a line is drawn.
            boolean largeGap = (float) Math.sqrt((float) Math.pow(x - lastPoint.x, (double)2.0F) + (float) Math.pow(y - lastPoint.y, (double)2.0F)) > (float)10;
            // At start lastPoint is (0,0), so the first brush drag always draws a dot even if the
            // pointer is far away.
            boolean hasPreviousPoint = lastPoint.x > (float)0 && lastPoint.y > (float)0;
            if (largeGap && hasPreviousPoint) {

                ensureLayer();
                BrushAction lastLayer = (BrushAction) CollectionsKt.lastOrNull(layers);
                if (lastLayer != null) {

                    float lineStartX = lastPoint.x - bounds.left;
                    float lineStartY = lastPoint.y - bounds.top;

                    float lineEndX = x - bounds.left;
                    float lineEndY = y - bounds.top;


                    // The segment joins the previous and the new point, both relative to bounds.
                    // No dot is added for this drag.
                    LineSegment segment = new LineSegment(lineStartX, lineStartY, lineEndX, lineEndY);
                    lastLayer.brushShapes.add(segment);
                }
            } else {
                // The dot goes into currentLayer.
                ensureLayer();
                if (currentLayer != null) {
                    float relLayerX = x - bounds.left;
                    float relLayerY = y - bounds.top;
                    DotPoint point = new DotPoint(relLayerX, relLayerY, brushSize);
                    currentLayer.brushShapes.add(point);
                }
                // The same dot is also added to the top of the stack when that top layer is a
                // different layer from currentLayer.
                BrushAction topLayer = (BrushAction) CollectionsKt.lastOrNull(layers);
                if (topLayer != null && topLayer != currentLayer) {
                    float relX = x - bounds.left;
                    float relY = y - bounds.top;
                    DotPoint dot = new DotPoint(relX, relY, brushSize);
                    topLayer.brushShapes.add(dot);
                }
            }

            // Storing the raw view position here keeps the next gap test in view coordinates,
            // before the bounds offset is subtracted.
            lastPoint.set(x, y);
            BrushStateListener callback = listener;
            if (callback != null) {
                callback.onActionsChanged();
            }
        }
    }
}
