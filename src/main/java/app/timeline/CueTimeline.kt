package app.timeline

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Path
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import collections.AudioProcessor
import collections.CollectionUtils
import collections.RevertCoroutine
import com.android.billingclient.api.h_2
import cues.Cue
import graphics.PathUtils
import org.json.JSONArray
import shapes.PaywallUiState

/** Keeps cues ordered by start time and resolves which of them apply at a position. */
class CueTimeline : CueSource {
  @JvmField
  val cues: ArrayList<Any?>

  /** Constructs a timeline pre-populated with some cues. */
  constructor(cues: ArrayList<Any?>) {
    this.cues = cues
  }

  constructor(cuesJson: JSONArray?) {
    val tmpCues = ArrayList<Any?>()
    if (cuesJson != null) {
      for (i in 0 until cuesJson.length()) {
        val cueJson = cuesJson.optJSONObject(i)
        if (cueJson != null)
          tmpCues.add(h_2(cueJson))
      }
    }
    cues = tmpCues
  }

  /** Constructs an empty list whose initial capacity depends on [what]. */
  constructor(what: Int) {
    cues =
      when (what) {
        1 -> ArrayList(20)
        2 -> ArrayList(5)
        4 -> ArrayList()
        else -> ArrayList()
      }
  }

  /** Adds the cue and returns whether any scheduled cues were updated or removed. */
  override fun add(cue: Cue, position: Long): Boolean {
    // A cue must have a start time; only its end may be left unset, which means the cue stays open
    // until the next one.
    Checks.checkArgument(cue.startTime != CUE_TIME_UNSET)
    var affected = cue.startTime <= position && (cue.endTime == CUE_TIME_UNSET || position < cue.endTime)
    // Scanning runs from the back, so the new cue goes after every cue that starts at the same
    // time or earlier. Cues with equal starts keep their insertion order, and appending in time
    // order costs one step.
    for (i in cues.size - 1 downTo 0) {
      if (cue.startTime >= (cues[i] as Cue).startTime) {
        cues.add(i + 1, cue)
        return affected
      }
      // A later cue already past the position must leave it unaffected. Once any cue starting at
      // or before the position is passed over, the result can no longer be true.
      affected = affected && (cues[i] as Cue).startTime > position
    }
    cues.add(0, cue)
    return affected
  }

  /** Returns the cues that should activate at the playback position. */
  override fun getCues(position: Long): RevertCoroutine {
    val iter = findIndexAfter(position)
    if (iter == 0) return AudioProcessor.EMPTY
    val cue = cues[iter - 1] as Cue
    // Only the last cue starting at or before the position counts. If it has already ended,
    // nothing is active, even when an earlier open-ended cue has not.
    return if (cue.endTime == CUE_TIME_UNSET || position < cue.endTime) cue.value else AudioProcessor.EMPTY
  }

  /** Returns the latest cue change time at or before the position, or `CUE_TIME_UNSET` if there is none. */
  override fun getFloorTime(position: Long): Long {
    if (cues.isEmpty() || position < (cues[0] as Cue).startTime) return CUE_TIME_UNSET
    for (i in 1 until cues.size) {
      val timestamp = (cues[i] as Cue).startTime
      if (position == timestamp) return timestamp
      if (position < timestamp) {
        val cue = cues[i - 1] as Cue
        // The previous cue is still running at the position, so its start is the floor. Otherwise
        // its end time is the latest change.
        if (cue.endTime == CUE_TIME_UNSET || cue.endTime > position) return cue.startTime
        return cue.endTime
      }
    }
    val last = CollectionUtils.last(cues) as Cue
    return if (last.endTime == CUE_TIME_UNSET || position < last.endTime) last.startTime else last.endTime
  }

  /** Returns the next cue change time after the position, or `Long.MIN_VALUE` if there is none. */
  override fun getCeilingTime(position: Long): Long {
    if (cues.isEmpty()) return Long.MIN_VALUE
    if (position < (cues[0] as Cue).startTime) return (cues[0] as Cue).startTime
    for (i in 1 until cues.size) {
      val cue = cues[i] as Cue
      if (position < cue.startTime) {
        val end = (cues[i - 1] as Cue).endTime
        val start = cue.startTime
        // An earlier end is returned only if it falls strictly after the position and before the
        // next start. For example, with end 15, next start 20 and position 12 the result is 15;
        // with end 25 it is 20.
        return if (end == CUE_TIME_UNSET || end <= position || end >= start) start else end
      }
    }
    val end = (CollectionUtils.last(cues) as Cue).endTime
    // Past the last start, only a pending end of the last cue is a future change.
    return if (end != CUE_TIME_UNSET && position < end) end else Long.MIN_VALUE
  }

  /** Removes the timeline's stored cues. */
  override fun clear() {
    cues.clear()
  }

  /** Signals that the system is done with cues up to the specified position. */
  override fun removeCuesBefore(position: Long) {
    val i = findIndexAfter(position)
    if (i == 0) return
    val end = (cues[i - 1] as Cue).endTime
    // The cue just before the position is kept while it is open-ended or has not ended, because it
    // may still be returned for that position. For example, with starts 0, 10, 20, position 15 and
    // cue 10 ending at 18, only the first cue is removed.
    cues.subList(0, if ((end == CUE_TIME_UNSET || end >= position)) i - 1 else i).clear()
  }

  /** Returns the index of the first cue starting after the position, or the cue count if there is none. */
  fun findIndexAfter(position: Long): Int {
    // A linear scan over cues sorted by start. Returning the first strictly greater start puts
    // cues starting exactly at the position before the index.
    for (i in cues.indices)
      if (position < (cues[i] as Cue).startTime) return i
    return cues.size
  }

  fun draw(p: Path) {
    for (i in cues.indices.reversed()) {
      // Entries are cast to a different type here than in the other methods, so this only works on
      // lists filled with those entries.
      val cue = cues[i] as PaywallUiState?
      if (cue != null && !cue.hidden)
        PathUtils.applyTrimPath(p,
          cue.start.floatValue() / 100f,
          cue.end.floatValue() / 100f,
          cue.offset.floatValue() / 360f,
        )
    }
  }

  companion object {
    /**
     * Equals Long.MIN_VALUE + 1, which leaves Long.MIN_VALUE free to mean no ceiling in
     * getCeilingTime.
     */
    private const val CUE_TIME_UNSET = -9223372036854775807L

    @JvmStatic
    fun findLifecycle(context: Context): Lifecycle? =
      when (context) {
        is LifecycleOwner -> context.lifecycle
        is ContextWrapper -> findLifecycle(context.baseContext)
        else -> null
      }
  }
}
