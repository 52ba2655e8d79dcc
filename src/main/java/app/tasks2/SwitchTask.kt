/*
 * Runs one small action on a target object, picking the branch by an integer kind given at
 * construction and casting target to the type that branch expects. A kind and target that do not
 * match fail with ClassCastException when the cast runs. Most branches do one short step, such as
 * changing channel or transport state or firing a callback. Kind 17 drains scheduler tasks until
 * none is left, and kind 14 never stops taking references from a queue. Any kind not listed goes
 * to DeferredTask.runPending. collectInvalidatedIds serves only kind 15 and runs inside that
 * branch's transaction.
 */
package app.tasks2

import android.database.sqlite.SQLiteException
import android.view.MotionEvent
import android.view.Window
import androidx.appcompat.app.c0_2
import androidx.fragment.app.FragmentManager
import app.collect.HashSetBuilder
import app.collectutil.SetBuilders
import app.logging.TaskLogging
import app.okstream.HttpTransport
import app.okstream.StreamTransportState
import app.pairs.ObjectPair
import app.refs.ReferenceCleaner
import app.roomtrack.InvalidationMonitor
import app.rpc.ChannelState
import app.scheduler.TaskScheduler
import app.sqlquery.SqlQuery
import app.support.Conditions
import app.support.ThreadFlagSupplier
import app.tasks.TaskRunner
import app.tracing.Tracing
import app.ui.ComposeRootView
import app.util2.TaggedHolder
import app.weakrefs.TrackedReference
import app.work.DeferredTask
import com.bumptech.glide.p_2
import com.google.firebase.perf.metrics.AppStartTrace
import java.lang.ref.ReferenceQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level

class SwitchTask(val target: Any, val kind: Int) : Runnable {
        override fun run() {
            when (kind) {
                18 -> {
                    val scope: AppStartTrace = target as AppStartTrace
                    if (scope.i == null) {
                        scope.r = true
                    }
                }
                19 -> {
                    // The flag is a ThreadLocal, so only the thread running this action sees it
                    // set to true.
                    val supplier : ThreadFlagSupplier = target as ThreadFlagSupplier
                    (supplier.threadFlag as ThreadLocal<Boolean>).set(true)
                }
                17 -> {
                    // The loop ends only when awaitTaskToRun, called while holding the scheduler's
                    // monitor, returns null. A task that throws also leaves this thread, after the
                    // loop has been passed on.
                    while (true) {
                        val runner = target as TaskScheduler
                        val task = synchronized(runner) { runner.awaitTaskToRun() } ?: return
                        val queue = task.queue!!
                        val loggable = TaskScheduler.logger.isLoggable(Level.FINE)
                        val startNs: Long
                        // Timing is taken only when FINE logging is on. When it is off, startNs
                        // stays -1 and is never read.
                        if (loggable) {
                            startNs = System.nanoTime()
                            TaskLogging.log(task, queue, "starting")
                        } else {
                            startNs = -1L
                        }
                        try {
                            TaskScheduler.runTask(runner, task)
                        } catch (e: Throwable) {
                            // Hand the loop to another thread before the failure propagates.
                            try {
                                (runner.backend.executor as ThreadPoolExecutor).execute(this)
                                throw e
                            } finally {
                                // This log sits in finally, so it is written even though execute
                                // or the rethrow leaves the block by throwing. For example,
                                // startNs 1_000_000 and a current time of 3_500_000 give 2_500_000
                                // ns to formatDuration.
                                if (loggable) {
                                    TaskLogging.log(task, queue, "failed a run in " + TaskLogging.formatDuration(System.nanoTime() - startNs))
                                }
                            }
                        }
                        // Reached only after runTask returned normally.
                        if (loggable) {
                            TaskLogging.log(task, queue, "finished run in " + TaskLogging.formatDuration(System.nanoTime() - startNs))
                        }
                    }
                }
                16 -> {
                    val view = target as ComposeRootView

                    // Removing any pending posting of this runnable first keeps repeated
                    // scheduling from stacking several replays. If previousMotionEvent is null,
                    // nothing else happens.
                    view.removeCallbacks(this)

                    view.previousMotionEvent?.let {
                        val pointerIndex = 0
                        // Only pointer 0 is examined. For a mouse, either hover-exit or up ends
                        // the replay, while for any other tool only up does.
                        val hover = it.getToolType(pointerIndex) == MotionEvent.TOOL_TYPE_MOUSE
                        val action = it.actionMasked
                        val exit_hover = if (hover) {
                            action == MotionEvent.ACTION_HOVER_EXIT || action == MotionEvent.ACTION_UP
                        } else {
                            action == MotionEvent.ACTION_UP
                        }
                        if (exit_hover)
                                return // Termination condition.

                        // Hover-enter and hover-move are replayed as hover-move, and every other
                        // action as a plain move. For example, a touch event with ACTION_DOWN is
                        // replayed as ACTION_MOVE.
                        val fake_action = when (action) {
                            MotionEvent.ACTION_HOVER_MOVE, MotionEvent.ACTION_HOVER_ENTER -> MotionEvent.ACTION_HOVER_MOVE
                            else -> MotionEvent.ACTION_MOVE
                        }
                        view.sendSimulatedEvent(it, fake_action, view.relayoutTime, false)
                    }
                }
                15 -> {
                    val storage = target as InvalidationMonitor

                    // The read side of the database's close lock is held for the whole check and
                    // is released in finally, even when an exception is thrown.
                    val locked = storage.database.closeLock.readLock()
                    locked.lock()
                    val invalidated: Set<Int> = try {
                        if (! storage.ensureInitialized())
                            emptySet()
                        else if (! storage.pendingRefresh.compareAndSet(/* expect */ true, /* update */ false))
                            emptySet()
                        else if (storage.database.openHelper().writableDatabase.inTransaction())
                            emptySet()
                        else {
                            val connection = storage.database.openHelper().writableDatabase
                            // Reading the ids and clearing their flags share one transaction.
                            // endTransaction in finally rolls it back when
                            // setTransactionSuccessful was never reached.
                            connection.beginTransaction()
                            try {
                                val ids = collectInvalidatedIds()
                                connection.setTransactionSuccessful()
                                ids
                            } finally {
                                connection.endTransaction()
                            }
                        }
                    } catch (e: SQLiteException) {
                        // SQLite and illegal-state failures are swallowed and treated as no
                        // invalidated tables.
                        emptySet()
                    } catch (e: IllegalStateException) {
                        emptySet()
                    } finally {
                        locked.unlock()
                    }

                    if (invalidated.isNotEmpty()) {
                        // Observers are notified only after the close lock is released, and while
                        // holding the observers map's monitor so the map is not changed during the
                        // loop.
                        synchronized(storage.observers) {

                            for (entry in storage.observers) {
                                entry.value.notifyByTableIds(invalidated)
                            }
                        }
                    }
                }
                14 -> {
                    val runCollect : ReferenceCleaner = target as ReferenceCleaner
                    while (true) try {
                        // remove() blocks until a reference is enqueued, and each dequeued
                        // reference must be a TrackedReference.
                        runCollect.cleanupReference((runCollect.referenceQueue as ReferenceQueue<*>).remove() as TrackedReference)
                    } catch (e: InterruptedException) {
                        // Interruption only restores the interrupt flag. The loop then continues
                        // rather than exiting.
                        Thread.currentThread().interrupt()
                    }
                }
                13 -> {
                    val glide : p_2 = target as p_2
                    glide.c.f(glide)
                }
                12 -> {
                    val transport : HttpTransport = target as HttpTransport
                    transport.executor.execute(transport.readerTask)
                    // Raising the stream limit and starting queued streams both happen under the
                    // transport lock, so code that synchronizes on that lock sees them as one
                    // step.
                    synchronized(transport.lock) {
                        transport.maxConcurrentStreams = Int.MAX_VALUE
                        transport.startPendingStreams()
                    }
                }
                11 -> {
                    val state : AdaptiveValueState = target as AdaptiveValueState
                    val saved = state.savedValue
                    // Math.max protects against overflow. Saved 100 gives 200, but saved 5e18
                    // doubles past Long.MAX_VALUE to a negative number, so max keeps 5e18.
                    val max = Math.max(2L * saved, saved)
                    val owner = state.owner
                    // Only logs when no other thread changed the value in the meantime.
                    if (owner.value.compareAndSet(saved, max)) {
                        AdaptiveValue.log.log(Level.WARNING, "Increased {0} to {1}", arrayOf<Any?>(owner.name, max))
                    }
                }
                10 -> {
                    (target as FragmentManager).execPendingActions(true)
                }
                9 -> {
                    val window = target as c0_2
                    if ((window.a0 and (1 shl Window.FEATURE_OPTIONS_PANEL)) != 0) {
                        window.u(Window.FEATURE_OPTIONS_PANEL)
                    }
                    // Bit 0x1000 stands for feature 108.
                    if ((window.a0 and 0x1000) != 0) {
                        window.u(108)
                    }
                    window.Z = false
                    window.a0 = 0
                }
                8 -> {
                    val task : SessionTask = target as SessionTask
                    val session = task.session as StreamSession
                    // A closed session gets no onReady callback.
                    if (!session.closed) {
                        session.listener.onReady()
                    }
                }
                7 -> {
                    val executor : SerialExecutor = target as SerialExecutor
                    // The new TaskRunner wraps this executor with kind 9 and runs on the
                    // executor's own executorService.
                    executor.executorService.execute(TaskRunner(executor, 9))
                }
                6 -> {
                    val executor : ChannelTask = target as ChannelTask
                    executor.channel.exitIdleMode()
                }
                5 -> {
                    val service : ChannelService = target as ChannelService
                    // Without a loadBalancerHelper the channel is left unchanged.
                    if (service.loadBalancerHelper != null) {
                        service.shutdownResolver(true)
                        var idle: Boolean
                        val keepAliveManager = service.keepAliveManager
                        keepAliveManager.reset(null)
                        service.channelLogger.log(2, "Entering IDLE state")
                        service.stateManager.gotoState(ChannelState.IDLE)
                        idle = false
                        // The loop stops at the first match, where either pendingCalls or
                        // keepAliveManager is in the in-use set.
                        for (item in arrayOf<Any?>(service.pendingCalls, keepAliveManager)) {
                            if ((service.inUseAggregator.inUseObjects as Set<*>).contains(item)) {
                                idle = true
                                break
                            }
                        }
                        // Leave idle mode again while something is still in use.
                        if (idle) {
                            service.exitIdleMode()
                        }
                    }
                }
                4 -> {
                    val holder = target as TaggedHolder
                    val view = holder.value as ChannelService
                    view.exitIdleMode()
                }
                3 -> {
                    val entry = target as ObjectPair
                    val factory : Subconnection = entry.second as Subconnection
                    // The reconnect policy is cleared in both outcomes below.
                    factory.reconnectPolicy = null
                    if (factory.shutdownReason != null) {
                        // When a shutdown reason is already set, the just-arrived transport is
                        // shut down with that reason, and no active transport may exist yet.
                        Conditions.checkState("Unexpected non-null activeTransport", factory.activeTransport == null)
                        (entry.first as TransportConnection).shutdown(factory.shutdownReason)
                    } else {
                        // The transport is promoted to active only if it is, by identity, still
                        // the pending one. Any other transport is ignored here.
                        if (factory.pendingTransport === (entry.first as TransportConnection)) {
                            factory.activeTransport = factory.pendingTransport
                            factory.pendingTransport = null
                            Subconnection.gotoNonErrorState(factory, ChannelState.READY)
                        }
                    }
                }
                2 -> {
                    val builder : Subconnection = target as Subconnection
                    // Only an IDLE subconnection starts connecting, so a repeated request while
                    // CONNECTING or READY does not start a second transport.
                    if (builder.stateInfo.state == ChannelState.IDLE) {
                        builder.channelLogger.log(2, "CONNECTING as requested")
                        Subconnection.gotoNonErrorState(builder, ChannelState.CONNECTING)
                        Subconnection.startNewTransport(builder)
                    }
                }
                1 -> {
                    val tracer : TracerHolder = target as TracerHolder
                    tracer.delegate.report()
                }
                0 -> {
                    val state = target as StreamTransportState
                    // startTask and the finally's stopTask bracket the delivery, even when it
                    // fails.
                    Tracing.startTask()
                    try {
                        val deframer = state.deframer
                        if (!deframer.isClosed()) {
                            // Requests two more messages.
                            deframer.pendingDeliveries += 2
                            // Any Throwable from delivery goes to deframeFailed instead of leaving
                            // run.
                            deframer.deliver()
                        }
                    } catch (e: Throwable) {
                        state.deframeFailed(e)
                    } finally {
                        Tracing.stopTask()
                    }
                }
                else -> (target as DeferredTask).runPending()
            }
        }
        /**
         * Gathers column 0 of every row marked invalidated into a set, so duplicate ids collapse.
         * For example, rows 3, 7 and 3 give {3, 7}.
         */
        fun collectInvalidatedIds(): HashSetBuilder<Int> {
            val db =  target as InvalidationMonitor
            val ids = HashSetBuilder<Int>()
            val query1 = "SELECT * FROM room_table_modification_log WHERE invalidated = 1;"
            val query = SqlQuery(query1, 0)
            val invalidated = db.database.query(query, null)

            // use closes the cursor even when reading it throws.
            invalidated.use { cursor ->
                while (cursor.moveToNext()) {
                    ids.add(cursor.getInt(0))
                }
            }
            val known = SetBuilders.build(ids)
            // Only a non-empty result resets the flags and decrements the autoCloser count, when
            // an autoCloser exists. An empty result touches neither.
            if (!known.backing.isEmpty()) {
                db.database.openHelper().writableDatabase.execSQL("UPDATE room_table_modification_log SET invalidated = 0 WHERE invalidated = 1;")
                (target as InvalidationMonitor).autoCloser?.decrementCount()
            }
            return known
        }
    }
