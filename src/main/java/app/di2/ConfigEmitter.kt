/*
 * Adapts each value from an upstream flow for a downstream collector. The integer mode chooses the
 * conversion: layout constraints become an image size, DataStore read states are unwrapped or
 * rethrown, preference maps give single entries, nulls are dropped, or a JSON string becomes a
 * SaveCounter. Each emit casts the value to the type its mode expects, so a mismatched upstream
 * fails with ClassCastException. FlowWrapper uses mode 0 for its state flow and mode 8 for its
 * third flow, which reaches the JSON branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di2

import androidx.compose.ui.unit.Constraints
import androidx.datastore.core.Data
import androidx.datastore.core.Final
import androidx.datastore.core.ReadException
import androidx.datastore.core.UnInitialized
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import app.coroutines.AppBridge
import kotlinx.coroutines.flow.FlowCollector
import ixvelio.app.remove.data.SaveCounter

// Maps each upstream value according to [mode] before passing it to [downstream].
class ConfigEmitter(val downstream: FlowCollector<Any?>, val mode: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?){
        when(mode){
            0 -> {
                val packed = (value as Constraints)
                // Zero constraints give no size and nothing is emitted. Otherwise each bounded
                // axis becomes its pixel maximum and an unbounded axis stays undefined, so
                // maxWidth 300 with unbounded height gives Size(Pixels(300), Undefined).
                val result = when {
                    packed.isZero -> null
                    else -> {
                        val first = if (packed.hasBoundedWidth) coil.size.Dimension.Pixels(packed.maxWidth) else coil.size.Dimension.Undefined
                        val second = if (packed.hasBoundedHeight) coil.size.Dimension.Pixels(packed.maxHeight) else coil.size.Dimension.Undefined
                        coil.size.Size(
                            first,
                            second
                        )
                    }
                }
                result?.let {
                    downstream.emit(it)
                }
            }
            1 -> {
                // Error and uninitialized states reach the collector as exceptions rather than
                // values, and only Data passes its payload on.
                when (val result = value as androidx.datastore.core.State<*>) {
                    is ReadException<*> -> throw result.readException
                    is Final<*> -> throw result.finalException
                    is UnInitialized -> throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    is Data<*> -> downstream.emit(result.value)
                }
            }


            3 -> {
                val value = (value as Preferences)[AppBridge.prefKeyOne] ?: false

                downstream.emit(value)
            }

            4 -> {
                // A missing PRO_USER entry reads as false, so the emitted value is never null.
                // Mode 5 gets the same result by comparing with true.
                val value = (value as Preferences)[booleanPreferencesKey("PRO_USER")] ?: false

                downstream.emit(value)
            }
            5 -> {

                downstream.emit( (value as Preferences)[booleanPreferencesKey("PRO_USER")] == true)
            }
            6 -> {
                val value = (value as Preferences)[AppBridge.prefKeyOne]
                val m = value == true

                downstream.emit(m)
            }
            7 -> {
                // Unlike modes 3 and 6, a missing entry is emitted as null.
                val value = (value as Preferences)[AppBridge.prefKeyFour]

                downstream.emit(value)
            }
            2 -> {
                if (value != null)
                    downstream.emit(value)
            }
            else -> {
                // A null string, malformed JSON or a failed cast all fall back to SaveCounter(0L,
                // 0, 0) instead of failing the flow.
                val json = value as String?
                val data: SaveCounter = try {
                    com.google.gson.Gson().fromJson(requireNotNull(json), SaveCounter::class.java) as SaveCounter
                } catch (e: Exception) {
                    SaveCounter(0L, 0, 0)
                }
                downstream.emit(data)
            }
        }
    }

}
