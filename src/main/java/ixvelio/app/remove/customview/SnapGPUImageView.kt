package ixvelio.app.remove.customview

import android.content.Context
import android.util.AttributeSet
import jp.co.cyberagent.android.gpuimage.GPUImageView

/**
 * The main editor's filtered canvas image (R.id.editor_canvas), a GPUImageView. Only its type is
 * used so far (the merged EditorPanelBinding); EditorCanvasView's members come with the canvas.
 */
class SnapGPUImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : GPUImageView(context, attrs)
