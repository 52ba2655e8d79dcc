/*
 * Wraps one payload per constructor, and each constructor stores its own `kind` code, so that a
 * single type can serve as a sample-size table, a byte grid, a sparse group, a bounded cache, a
 * callback holder, a tween spec or a layout state. Each constructor fills `payload`, `width` and
 * `height` for its use. The accessors later cast `payload` to the type their use expects. A call
 * that does not match the constructor that was used fails with a ClassCastException.
 */
package app.grid

import android.content.Context
import android.content.res.XmlResourceParser
import android.util.SparseArray
import android.util.Xml
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.common.Format
import animation.DurationSpec
import animation.EasingCurve
import animation.TweenFloatSpec
import animation.ValueVector
import boxes.DataBox
import cache.BoundedCache
import callbacks.ActionCallback
import constraints.LayoutConstraints
import constraints.LayoutVariant
import constraints.Styleables
import container.SampleSizeSource
import media.ByteReader
import media.Checks
import media.MediaUtil
import app.databinding.SaveButtonViews

class Holder : SizedData, SampleSizeSource, DurationSpec {
  /** Selects what [payload] holds; set by the constructor used. */
  @JvmField val kind: Int
  /**
   * Its runtime type depends on the constructor: ByteReader, byte-row array, SparseArray,
   * BoundedCache, ActionCallback, SaveButtonViews, ByteArray or a list of LayoutVariant.
   */
  @JvmField val payload: Any?
  @JvmField var width = 0
  @JvmField var height = 0
  @JvmField var constraints: LayoutConstraints? = null

  /**
   * Skips to offset 12 of the box data and reads the fixed sample size, then the sample count,
   * which ends up in `height`.
   */
  constructor(size: DataBox, format: Format) {
    kind = 0
    payload = size.data
    (payload as ByteReader).setPosition(12)
    var sampleSize = (payload as ByteReader).readUnsignedIntToInt()
    if ("audio/raw" == format.n) {
      val defaultSampleSize: Int = MediaUtil.getByteDepth(format.H) * format.F
      // For raw audio the expected size is byte depth times `format.F`; with depth 2 and F 2 that
      // is 4, so an stsz value of 0 or 6 is replaced by 4.
      if ((sampleSize == 0 || sampleSize % defaultSampleSize != 0)) {
        Checks.warn("Audio sample size mismatch. stsd sample size: $defaultSampleSize, stsz sample size: $sampleSize")
        sampleSize = defaultSampleSize
      }
    }
    // A value of -1 tells readNextSampleSize to read each size from the reader instead of
    // returning one fixed value.
    this.width = if (sampleSize == 0) -1 else sampleSize
    this.height = (payload as ByteReader).readUnsignedIntToInt()
  }

  constructor(width: Int, height: Int) {
    kind = 2
    // Rows are outer and columns inner, so the accessors index `[row][column]`.
    payload = Array(height) {
      ByteArray(width)
    }
    this.width = width
    this.height = height
  }

  constructor(width: Int, height: Int, group: SparseArray<*>) {
    kind = 1
    this.width = width
    this.height = height
    payload = group
  }

  constructor() {
    kind = 5
    payload = BoundedCache(6)
    width = 8000
    height = 8000
  }

  constructor(width: Int, height: Int, callback: ActionCallback) {
    kind = 3
    this.width = width
    this.height = height
    payload = callback
  }

  constructor(width: Int, height: Int, room: EasingCurve) {
    kind = 6
    this.width = width
    this.height = height
    payload = SaveButtonViews(TweenFloatSpec(width, height, room))
  }

  constructor(bytes: ByteArray, width: Int, height: Int) {
    kind = 7
    payload = bytes
    this.width = width
    this.height = height
  }

  /**
   * Attribute index 0 sets `width` and index 1 sets `height`, both to resource ids; `height` stays
   * -1 if index 1 is absent.
   */
  constructor(context: Context, parser: XmlResourceParser) {
    kind = 4
    payload = ArrayList<LayoutVariant>()
    height = -1
    val attrs = context.obtainStyledAttributes(Xml.asAttributeSet(parser), Styleables.STATE)
    val N = attrs.indexCount
    for (i in 0 until N) {
      val attr = attrs.getIndex(i)
      if (attr == 0)
        width = attrs.getResourceId(attr, width)
      else if (attr == 1) {
        height = attrs.getResourceId(attr, height)
        val type = context.resources.getResourceTypeName(height)
        context.resources.getResourceName(height)

        // Only a layout resource is inflated; its ConstraintLayout is copied into `constraints`.
        if ("layout" == type) {
          val inflater = LayoutInflater.from(context)
          val layout = inflater.inflate(height, null) as ConstraintLayout
          constraints = LayoutConstraints().apply { copyFrom(layout) }
        }
      }
    }
    // The attributes are recycled only after every index has been read.
    attrs.recycle()
  }

  override fun getFixedSampleSize(): Int = width

  override fun getSize(): Int = height

  fun getRowCount() = height
  fun getColumnCount() = width
  override fun getColumns(): Int = width


  /**
   * These grid accessors work only on an instance made by the (width, height) constructor.
   */
  fun getByte(column:Int,row:Int) = (payload as Array<ByteArray>)[row][column]
  fun setFlag(column:Int,row:Int, flag:Boolean) { (payload as Array<ByteArray>)[row][column] = (if (flag) 1 else 0).toByte() }
  fun setByte(column:Int,row:Int, byteValue:Int) { (payload as Array<ByteArray>)[row][column] = byteValue.toByte() }

  fun getSource() = payload as ActionCallback
  fun addItem(item: LayoutVariant) { (payload as ArrayList<LayoutVariant>).add(item) }

  /** Returns the fixed sample size, or reads the next one from the data when there is none. */
  override fun readNextSampleSize(): Int {
    return if (width == -1) (payload as ByteReader).readUnsignedIntToInt() else width
  }
  /**
   * These delegate to the TweenFloatSpec wrapper and work only for `kind` 6.
   */
  override fun getNextSample(timeUs: Long, flags: ValueVector, outputSample: ValueVector, side: ValueVector): ValueVector = (payload as SaveButtonViews).getNextSample(timeUs, flags, outputSample, side)
  override fun getPreviousSample(timeUs: Long, flags: ValueVector, outputSample: ValueVector, side: ValueVector): ValueVector = (payload as SaveButtonViews).getPreviousSample(timeUs, flags, outputSample, side)
  override fun getSampleCount(): Int = height

  override fun toString(): String {
    when (kind) {
      2 -> {
        // Two characters per cell plus one per row: a 3-wide, 2-high grid reserves 14, which
        // matches 12 cell characters and 2 newlines.
        val builder = StringBuilder(2 + 2 * width * height)
        for (y in 0 until height) {
          val row = (payload as Array<ByteArray>)[y]
          for (x in 0 until width) {
            // Bytes other than 0 or 1, which setByte can store, print as two spaces.
            when (val v = row[x]) {
              1.toByte() -> builder.append(" 1")
              0.toByte() -> builder.append(" 0")
              else -> {
                builder.append("  ")
              }
            }
          }
          builder.append('\n')
        }
        return builder.toString()
      }
    }
    // Every kind except the grid uses the default text.
    return super.toString()
  }
}
