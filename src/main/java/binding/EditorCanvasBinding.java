/*
 * Gathers the canvas layout's child views into one holder so code can reach them by field. Each
 * field is final and set once in the constructor. Nothing here finds, checks or changes a view, so
 * the holder only mirrors what its caller passes in.
 */
package binding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import layouts.ShimmerLayout;

import ixvelio.app.remove.customview.SnapGPUImageView;
import ixvelio.app.remove.melvovan.screen.editor.main.preview.CanvasLayout;
import ixvelio.app.remove.melvovan.screen.editor.main.preview.EditorPreviewView;
import ixvelio.app.remove.screen.editor.customview.EditorCanvasView;
import ixvelio.app.remove.screen.editor.customview.EditorGraphicView;

/** The views of EditorCanvasView's layout (R.layout.editor_canvas_view), looked up by the canvas itself. */
public final class EditorCanvasBinding {
    /**
     * The root is typed as EditorCanvasView, the view whose layout this is.
     */
    public final EditorCanvasView root;
    public final LottieAnimationView blinkAnimation;
    public final SnapGPUImageView editorCanvas;
    public final EditorGraphicView graphicView;
    public final ImageView imOrigin;
    public final ImageView mask;
    public final ShimmerLayout shimmerLoading;
    public final EditorPreviewView templatePreview;
    public final ConstraintLayout templatePreviewContainer;
    public final CanvasLayout templatePreviewLayout;

    /**
     * Arguments fill the fields in declaration order, with no null check. Two of them are
     * ImageView, so swapping imOrigin and mask at a call site still compiles but crosses the two
     * references.
     */
    public EditorCanvasBinding(EditorCanvasView root, LottieAnimationView blinkAnimation, SnapGPUImageView editorCanvas,
            EditorGraphicView graphicView, ImageView imOrigin, ImageView mask, ShimmerLayout shimmerLoading,
            EditorPreviewView templatePreview, ConstraintLayout templatePreviewContainer, CanvasLayout templatePreviewLayout) {
        this.root = root;
        this.blinkAnimation = blinkAnimation;
        this.editorCanvas = editorCanvas;
        this.graphicView = graphicView;
        this.imOrigin = imOrigin;
        this.mask = mask;
        this.shimmerLoading = shimmerLoading;
        this.templatePreview = templatePreview;
        this.templatePreviewContainer = templatePreviewContainer;
        this.templatePreviewLayout = templatePreviewLayout;
    }
}
