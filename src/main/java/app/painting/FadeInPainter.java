/*
 * Wraps a source painter and fades it in over 300 ms of uptime, then draws it at the full set
 * alpha. The first onDraw records the start time. Each later draw scales the alpha by the elapsed
 * fraction until that fraction reaches 1, and then finished is set. While the fade runs, each
 * frame also increments frameCount; because the draw reads that snapshot state, the write
 * invalidates the draw so another frame follows. drawPainter fits the source inside the canvas,
 * keeping its aspect ratio, centres it with a canvas inset and undoes the inset afterwards. Alpha
 * and color filter are snapshot states, so changing them redraws the painter.
 */
package app.painting;

import android.os.SystemClock;

import androidx.compose.runtime.ParcelableSnapshotMutableFloatState;
import androidx.compose.runtime.ParcelableSnapshotMutableIntState;
import androidx.compose.runtime.ParcelableSnapshotMutableState;

import helpers.ContinuationHelper;

import layout.ScaleFactors;

import va.AppContext;

public final class FadeInPainter extends paint.BasePainter {
    public boolean finished;
    public final paint.SourcePainter painter;
    /**
     * Read and written on every fading frame, so the draw keeps repeating until finished becomes
     * true.
     */
    public final ParcelableSnapshotMutableIntState frameCount = state.StateFactory.intState(0);
    /**
     * -1 means no frame has been drawn yet; the first onDraw replaces it with the current uptime.
     */
    public long startTime = -1;
    /**
     * The alpha set from outside; the fade multiplies it by the elapsed fraction instead of
     * replacing it.
     */
    public final ParcelableSnapshotMutableFloatState alpha = state.StateFactory.floatState(1.0f);
    public final ParcelableSnapshotMutableState colorFilter = state.StateFactory.mutableState(null, state.EqualityPolicies.STRUCTURAL);

    public FadeInPainter(paint.SourcePainter painter) {
        this.painter = painter;
    }

    @Override // BasePainter
    public final void setAlpha(float alpha) {
        this.alpha.setFloatValue(alpha);
    }

    @Override // BasePainter
    public final void setColorFilter(graphics.ColorFilter filter) {
        this.colorFilter.setValue(filter);
    }

    @Override // BasePainter
    public final long getIntrinsicSize() {
        // 9205357640488583168L is the packed value of an unspecified size.
        long sourceSize = com.bumptech.glide.c_2.C(this.painter.sourceSize);
        if (0 == 9205357640488583168L || sourceSize == 9205357640488583168L) {
            return 9205357640488583168L;
        }
        // Otherwise the result is the larger of the zero size and the source size on each axis.
        return com.facebook.internal.q0.f(Math.max(geometry.SizeOps.width(0L), geometry.SizeOps.width(sourceSize)), Math.max(geometry.SizeOps.height(0L), geometry.SizeOps.height(sourceSize)));
    }

    @Override // BasePainter
    public final void onDraw(node.NodeDrawScope drawScope) {
        boolean isFinished = this.finished;
        paint.SourcePainter source = this.painter;
        ParcelableSnapshotMutableFloatState alphaState = this.alpha;
        // Once the fade has ended, frames draw at the full set alpha, with no timing and no frame
        // count.
        if (isFinished) {
            drawPainter(drawScope, source, alphaState.getFloatValue());
            return;
        }
        long uptimeMillis = SystemClock.uptimeMillis();
        if (this.startTime == -1) {
            this.startTime = uptimeMillis;
        }
        // For example, 150 ms after the first frame the progress is 0.5, so a set alpha of 0.8
        // draws at 0.4. At 450 ms the progress is 1.5 and is clamped to a fraction of 1.
        float progress = ((float) (uptimeMillis - this.startTime)) / 300;
        float fraction = AppContext.clamp(progress, 0.0f, 1.0f);
        float currentAlpha = alphaState.getFloatValue() * fraction;
        alphaState.getFloatValue();
        // finished is set before drawing, so the frame that reaches 1 already draws at full alpha
        // and then stops increasing the frame count.
        this.finished = progress >= 1.0f;
        drawPainter(drawScope, source, currentAlpha);
        if (this.finished) {
            return;
        }
        ParcelableSnapshotMutableIntState counter = this.frameCount;
        counter.setIntValue(counter.getIntValue() + 1);
    }

    public final void drawPainter(node.NodeDrawScope drawScope, paint.SourcePainter source, float drawAlpha) {
        // The very first frame has progress 0 and alpha 0, so it draws nothing; drawing begins
        // from the second frame.
        if (source == null || drawAlpha <= 0.0f) {
            return;
        }
        drawing.ArrayPool arrayPool = drawScope.canvasScope;
        long canvasSize = arrayPool.size();
        long drawSize = com.bumptech.glide.c_2.C(source.sourceSize);
        // When either size is unspecified or empty, the source fills the canvas. Scaling is
        // skipped in that case, so the division below never divides by a zero size.
        if (drawSize == 9205357640488583168L || geometry.SizeOps.isEmpty(drawSize) || canvasSize == 9205357640488583168L || geometry.SizeOps.isEmpty(canvasSize)) {
            drawSize = canvasSize;
        } else {
            // The smaller of the two axis ratios fits the whole source inside the canvas and keeps
            // its aspect ratio, enlarging it as well as shrinking it. For example, a 50x50 source
            // on a 200x100 canvas gives min(4, 2) = 2, so it draws at 100x100.
            float min = Math.min(geometry.SizeOps.width(canvasSize) / geometry.SizeOps.width(drawSize), geometry.SizeOps.height(canvasSize) / geometry.SizeOps.height(drawSize));
            long scale = ContinuationHelper.scaleFactor(min, min);
            drawSize = com.facebook.internal.q0.f(geometry.SizeOps.width(drawSize) * ScaleFactors.scaleX(scale), geometry.SizeOps.height(drawSize) * ScaleFactors.scaleY(scale));
        }
        ParcelableSnapshotMutableState filterState = this.colorFilter;
        // With no usable canvas size there is nothing to centre in, so the source draws with no
        // inset.
        if (canvasSize == 9205357640488583168L || geometry.SizeOps.isEmpty(canvasSize)) {
            source.draw(drawScope, drawSize, drawAlpha, (graphics.ColorFilter) filterState.getValue());
            return;
        }
        // Center the scaled content inside the canvas while drawing.
        float divisor = 2;
        // Half the leftover space goes on each side. For example, a 100x100 drawing on a 200x100
        // canvas gets insets of 50 horizontally and 0 vertically.
        float insetX = (geometry.SizeOps.width(canvasSize) - geometry.SizeOps.width(drawSize)) / divisor;
        float insetY = (geometry.SizeOps.height(canvasSize) - geometry.SizeOps.height(drawSize)) / divisor;
        ((transform.CanvasTransform) arrayPool.drawContext.canvasTransform).inset(insetX, insetY, insetX, insetY);
        // The inset is undone in finally, so later drawing on the same canvas is not shifted even
        // if the source's draw throws.
        try {
            source.draw(drawScope, drawSize, drawAlpha, (graphics.ColorFilter) filterState.getValue());
        } finally {
            float undoX = -insetX;
            float undoY = -insetY;
            ((transform.CanvasTransform) arrayPool.drawContext.canvasTransform).inset(undoX, undoY, undoX, undoY);
        }
    }
}
