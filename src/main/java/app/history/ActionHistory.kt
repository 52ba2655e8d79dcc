/*
 * Packs several small, unrelated objects into one class. The integer type, fixed at construction,
 * decides how first, second and bool are read. The two-string constructor (type 0) feeds name and
 * tag. The lock constructor (type 1) guards a scheduled future that setFuture stores and
 * cancelScheduled hands back. The ChangeMap constructor (type 2) pairs a handle with a
 * PointerEvent, and type 6 keeps an undo stack in first and a redo stack in second. Other types
 * from the single-argument constructor subscribe to "Alert.show" and build dialogs in showDialog.
 * An accessor used on an instance whose slots hold other types fails at its cast.
 */
package app.history

import android.app.AlertDialog

import androidx.compose.foundation.lazy.layout.d0_2

import adcore.AdRuntime

import adsdk.AlertCancelListener
import adsdk.AlertClickListener
import adsdk.IndexedListener
import adsdk.Message
import adsdk.UiTask
import adsdk.UiThread

import changes.ChangeMap
import checker.TypeConstructorEquality
import collections.CollectionUtils
import descriptors.TypeParameterDescriptor
import input.PointerEvent
import pointer.PointerId
import resolve.DescriptorEquivalence
import selection.SelectableInfo
import types.TypeConstructor

import java.util.Stack
import java.util.concurrent.Future
import java.util.concurrent.ScheduledFuture

/**
 * Multi-purpose holder; what [first], [second] and [bool] mean depends on [type].
 */
class ActionHistory : TypeConstructorEquality {

    @JvmField val type : Int;
    @JvmField var first : Any?;
    @JvmField var second : Any?;
    @JvmField var bool : Boolean;

    /**
     * Takes the type code and all three slots from the caller, so the slot contents must already
     * match what the accessors for that type will cast them to.
     */
    constructor(type : Int, first : Any?, second : Any?, bool : Boolean) {
        this.type = type;
        this.bool = bool;
        this.first = first;
        this.second = second;
    }

    constructor(first: String, second: String, bool: Boolean) {
        this.type = 0;
        this.first = first;
        this.second = second;
        this.bool = bool;
    }

    /**
     * The lock goes into first and is the monitor shared by cancelScheduled and setFuture; second
     * stays null until a future is stored.
     */
    constructor(lock: Any) {
        this.type = 1;
        this.first = lock;
        this.bool = false;
        this.second = null;
    }

    constructor(handle: ChangeMap, event: PointerEvent) {
        this.type = 2;
        this.first = handle;
        this.second = event;
        this.bool = false;
    }

    /**
     * Type 6 starts with bool true, so every push clears the redo stack. Any other type leaves all
     * slots empty and registers this instance with the runtime for "Alert.show" through an
     * IndexedListener.
     */
    constructor(type: Int) {
        this.type = type;
        when (type) {
            6 -> {
                this.bool = true;
                this.first = Stack<Any>();
                this.second = Stack<Any>();
            }

            else -> {
                this.bool = false;
                this.first = null;
                this.second = null;
                AdRuntime.addListener(
                    "Alert.show",
                    IndexedListener(
                        this,
                        1
                    )
                )
            }
        }
    }

    /**
     * Identical constructors match at once. Otherwise both descriptors must be type parameters,
     * and the equivalence check also receives bool and a value built from first and second.
     */
    override fun isSameState(c1: TypeConstructor, c2: TypeConstructor): Boolean {
        if (c1 == c2) return true
        val d1 = c1.descriptor
        val d2 = c2.descriptor
        return d1 is TypeParameterDescriptor && d2 is TypeParameterDescriptor &&
                DescriptorEquivalence.areTypeParametersEquivalent(d1, d2, bool, d0_2(9, first, second))
    }

    /**
     * Returns early when the runtime has no context. Title, message and button labels come from
     * the message's data bundle. The positive button gets listener index 0, and a negative button
     * with index 1 is added only for a label that passes the check below. Cancelling the dialog
     * goes to AlertCancelListener with the same message.
     */
    fun showDialog(requestPermissionResult: Message) {
        val alert = AdRuntime.context ?: return;
        val alertBuilder = AlertDialog.Builder(alert, android.R.style.Theme_Material_Dialog_Alert);
        val data = requestPermissionResult.data;
        val message = data.getString("message");
        val title = data.getString("title");
        val positive = data.getString("positive");
        val negative = data.getString("negative");
        alertBuilder.setMessage(message)
        alertBuilder.setTitle(title)
        alertBuilder.setPositiveButton(
            positive,
            AlertClickListener(this, requestPermissionResult,0)
        )
        if (negative != "") {
            alertBuilder.setNegativeButton(
                negative,
                AlertClickListener(this, requestPermissionResult, 1)
            )
        }
        alertBuilder.setOnCancelListener(
            AlertCancelListener(this, requestPermissionResult)
        )
        // The dialog is not shown here; the builder is handed to the UI thread inside a task.
        UiThread.post(UiTask(8, this, alertBuilder))
    }

    /**
     * Lazy, so the first cast result is cached; valid when first holds a String, as after the
     * two-string constructor.
     */
    val name: String by lazy {
        this.first as String;
    }

    val tag: String by lazy {
        this.second as String;
    }

    /**
     * Valid when first holds a ChangeMap, as after the constructor that takes a PointerEvent.
     */
    val handle: ChangeMap by lazy {
        this.first as ChangeMap;
    }

    // 1 = crossed, 2 = not crossed, 3 = collapsed
    val crossState: Int
        get() {
            val info = this.second as SelectableInfo;
            val c = info.endOffset;
            val i = info.startOffset;
            // Example: startOffset 3 and endOffset 7 give 2; startOffset 7 and endOffset 3 give 1;
            // equal offsets give 3.
            return if (i < c)
                2
            else if (i > c)
                1
            else
                3;
        }

    val isStartHandle: Boolean
        get() = this.bool;

    val isEndHandle: Boolean
        get() = this.bool;

    /**
     * Finds the pointer in the stored PointerEvent whose id equals pointerId and returns its flag;
     * an id with no match yields false.
     */
    fun hasFlagAt(pointerId: Long) = (this.second as PointerEvent)
        .pointers.find { m -> PointerId.areEqual(m.id, pointerId) }?.flag ?: false

    /**
     * Sets bool under the lock before returning the stored future, so any later setFuture sees it
     * and stores nothing. This method does not cancel the future itself.
     */
    fun cancelScheduled(): Future<*>? {
        synchronized(this.first!!) {
            bool = true;
            // Returns null if no future has been stored yet.
            return second as ScheduledFuture<*>?
        }
    }

    /**
     * Stores the future only while cancelScheduled has not run; first must be non-null or the !!
     * throws.
     */
    fun setFuture(future: ScheduledFuture<*>?) {
        synchronized(this.first!!) {
            if (!bool) {
                this.second = future;
            }
        }
    }

    fun canRedo() = (this.second as Stack<*>).isNotEmpty();

    fun canUndo() = (this.first as Stack<*>).isNotEmpty();

    /**
     * Returns null instead of throwing EmptyStackException when the undo stack is empty.
     */
    fun peekTop(): Any? {
        val s = (this.first as Stack<Any>);
        return if (s.isEmpty()) null else s.peek();
    }

    /**
     * New entries go onto the undo stack (first). With bool true, the type 6 default, the redo
     * stack is cleared, which drops every previously undone entry.
     */
    fun push(object1: Any?) {
        (this.first as Stack<Any?>).add(object1);
        if (bool) {
            (second as Stack<Any>).clear()
        }
    }

    /**
     * Moves the top undo entry onto the redo stack, then returns the new last undo entry. Example:
     * undo [A, B] and redo [] become undo [A] and redo [B], and A is returned.
     */
    fun undoAndGet(): Any? {
        if (canUndo()) {
            (second as Stack<Any>).add((first as Stack<Any>).pop())
        }
        return CollectionUtils.last((first as Stack<Any>));
    }

    /**
     * Moves the top redo entry back onto undo and returns it by peeking. Stack.peek throws
     * EmptyStackException when undo is empty and redo had nothing to move.
     */
    fun redoAndPeek(): Any? {
        if (canRedo()) {
            (first as Stack<Any>).add((second as Stack<Any>).pop())
        }
        return (first as Stack<Any>).peek();
    }

    fun clearHistory() {
        (first as Stack<Any>).clear()
        (second as Stack<Any>).clear()
    }

    /**
     * Only type 4 gets its own text: bool printed as isStartHandle, the crossState name, and the
     * SelectableInfo on a new tab-indented line. Other types use the default toString.
     */
    override fun toString(): String = when (this.type) {
        4 -> {
            val info = this.second as SelectableInfo;
            val sb = StringBuilder("SingleSelectionLayout(")
            sb.append("isStartHandle=")
            sb.append(this.bool)
            sb.append(", crossed=")
            sb.append(
                when(this.crossState) {
                    1 -> "CROSSED"
                    2 -> "NOT_CROSSED"
                    3 -> "COLLAPSED"
                    else -> "null"
                }
            )
            sb.append(", info=")
            sb.append("\n\t")
            sb.append(info)
            sb.append(')')
            sb.toString()
        }
        else -> super.toString();
    }

}
