/*
 * Runs one of several unrelated background jobs chosen by the integer kind, behind a single
 * Callable so any of them can be handed to an executor. Kind 0 compacts a pending-task store under
 * its lock. Kind 1 probes a billing service for its highest supported API levels and reports the
 * result through the task. Kind 2 runs a loader's background load, kind 3 snapshots a view as
 * Base64 JPEG, kind 4 downloads and decodes an image, kind 5 runs a pooled worker inside a
 * database transaction, and any other kind wraps a JavaScript reply proxy. Each branch casts the
 * payload without checking, so a payload of the wrong type for its kind throws ClassCastException.
 */
package app.background

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Binder
import android.os.Bundle
import android.os.DeadObjectException
import android.os.RemoteException
import android.text.TextUtils
import android.util.Base64
import android.view.View
import app.loader.AsyncLoaderTask
import app.network.TaggedHolder
import app.proxy.ReplyProxyHolder
import app.work.PaywallUiState
import com.android.billingclient.api.a0_2
import com.android.billingclient.api.u_2
import com.android.billingclient.api.y_2
import com.google.android.gms.internal.play_billing.zzam
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzib
import com.google.android.gms.internal.play_billing.zzie
import com.google.android.gms.internal.play_billing.zzig
import com.google.android.gms.internal.play_billing.zzjo
import com.google.android.gms.internal.play_billing.zzjv
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import common.Done
import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference
import java.net.URL
import java.util.concurrent.Callable
import ixvelio.app.remove.repository.room.IxveLioDatabase_Impl
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface

class BackgroundTask(val payload: Any?, val kind: Int) : Callable<Any?> {

    /**
     * The view is held only weakly, so a queued snapshot does not keep a detached view alive; if
     * it has been collected, kind 3 returns an empty string.
     */
    constructor(view: View) : this(WeakReference(view), 3)

    override fun call(): Any? {
        when (kind) {

            0 -> {
                val pt = payload as PendingTask
                // Locking on the PendingTask itself serializes this trim and rebuild with any
                // other code that synchronizes on the same object.
                synchronized(pt) {
                    // Nothing to do once the writer has been closed
                    if (pt.writer != null) {
                        pt.trimToSize()
                        if (pt.needsRebuild()) {
                            pt.rebuild()
                            // The counter is cleared only when a rebuild actually ran; a trim
                            // alone leaves it as it was.
                            pt.pendingOpCount = 0
                        }
                    }
                }
                return null
            }

            1 -> {
                val task = payload as u_2
                val manager = task.e
                var knownDead = false
                synchronized(manager.a) {
                    // State 3 returns without ever calling back into the task, and state 1 only
                    // marks knownDead, which is later passed to task.a and task.b.
                    if (manager.b == 3) return null
                    if (manager.b == 1) knownDead = true
                }

                var extras: Bundle? = null
                if (!TextUtils.isEmpty(null)) {
                    extras = Bundle()
                    extras.putString("accountName", null)
                    zzc.zzc(extras, manager.c, manager.d, manager.A)
                }

                var errCode = zzie.REASON_UNSPECIFIED
                var svc: zzam?
                synchronized(manager.a) { svc = manager.i }
                // With no service bound, nothing is probed: the level is reset to 0 and a0_2.j is
                // reported straight to the task.
                if (svc == null) {
                    manager.l(0)
                    manager.k(task.d, a0_2.j, zzie.SERVICE_RESET_TO_NULL)
                    task.c(a0_2.j)
                    return null
                }

                var code = 3
                val pkg = manager.g.packageName
                var lvl = 25
                try {
                    // Probe downwards for the highest API level supporting subscriptions
                    while (true) {
                        // Probing stops at the first level that answers 0. If level 12 is the
                        // first to answer 0, lvl stays 12 and subscriptions count as supported. If
                        // no level from 25 down to 3 answers 0, lvl becomes 0.
                        if (lvl < 3) { lvl = 0; break }
                        code = if (extras == null)
                            svc!!.zzw(lvl, pkg, "subs")
                        else svc!!.zzc(lvl, pkg, "subs", extras)
                        if (code == 0) {
                            zzc.zzm("BillingClient", "highestLevelSupportedForSubs: $lvl"); break
                        }
                        lvl--
                    }
                    val subsSupported = lvl >= 3
                    manager.k = subsSupported
                    if (!subsSupported) {
                        errCode = zzie.SUBSCRIPTIONS_NOT_SUPPORTED
                        zzc.zzm("BillingClient", "In-app billing API does not support subscription on this device.")
                    }
                    // If no in-app level answers 0, manager.l keeps its earlier value, and code
                    // holds the answer from level 3.
                    for (i in 25 downTo 3) {
                        code = if (extras == null) svc!!.zzw(i, pkg, "inapp")
                               else svc!!.zzc(i, pkg, "inapp", extras)
                        if (code == 0) {
                            manager.l = i
                            zzc.zzm("BillingClient", "mHighestLevelSupportedForInApp: $i"); break
                        }
                    }
                    val inappLvl = manager.l
                    manager.l = inappLvl
                    // Each flag follows from the in-app level; for example, level 17 sets r, q, p,
                    // o, n and m to true and s, t, u, v and w to false.
                    manager.w = inappLvl >= 26
                    manager.v = inappLvl >= 24
                    manager.u = inappLvl >= 21
                    manager.t = inappLvl >= 20
                    manager.s = inappLvl >= 19
                    manager.r = inappLvl >= 17
                    manager.q = inappLvl >= 16
                    manager.p = inappLvl >= 15
                    manager.o = inappLvl >= 14
                    manager.n = inappLvl >= 9
                    manager.m = inappLvl >= 6
                    if (inappLvl < 3) {
                        // errCode is only reported when code is nonzero below, so these reasons
                        // take effect only if the in-app probe also failed.
                        errCode = zzie.ONE_TIME_PRODUCT_NOT_SUPPORTED
                        zzc.zzn("BillingClient", "In-app billing API version 3 is not supported on this device.")
                    }
                    com.android.billingclient.api.b_2.q(manager, code)
                } catch (exx: Exception) {
                    zzc.zzo("BillingClient", "Exception while checking if billing is supported; try to reconnect", exx)
                    // A dead-object failure reports a0_2.j and every other exception reports
                    // a0_2.h. Only the generic service-call reason carries the exception details
                    // built by y_2.a.
                    val isDead = exx is DeadObjectException
                    val reason: zzie = when {
                        isDead               -> zzie.IS_BILLING_SUPPORTED_DEAD_OBJECT_EXCEPTION
                        exx is RemoteException   -> zzie.IS_BILLING_SUPPORTED_REMOTE_EXCEPTION
                        exx is SecurityException -> zzie.IS_BILLING_SUPPORTED_SECURITY_EXCEPTION
                        else -> zzie.IS_BILLING_SUPPORTED_SERVICE_CALL_EXCEPTION
                    }
                    val excInfo = if (reason == zzie.IS_BILLING_SUPPORTED_SERVICE_CALL_EXCEPTION) y_2.a(exx) else null
                    manager.l(0)
                    task.b(if (isDead) a0_2.j else a0_2.h, reason, excInfo, knownDead)
                    task.c(if (isDead) a0_2.j else a0_2.h)
                    return null
                }
                // code was last overwritten by the in-app loop, so a successful in-app probe
                // reaches the success path even if subscriptions were found unsupported.
                if (code != 0) {
                    task.b(a0_2.b, errCode, null, knownDead)
                    task.c(a0_2.b)
                } else {
                    try {
                        val batchLat = task.a(knownDead)
                        // knownDead chooses which of the two metric shapes is built and whether it
                        // goes to manager.j or to manager.h.
                        if (knownDead) {
                            val splitOp = zzib.zzc()
                            splitOp.zzo(6)
                            val detail = zzjv.zzc()
                            detail.zza(task.d > 0)
                            detail.zzl(task.d)
                            if (batchLat != null) detail.zzm(batchLat.toLong())
                            splitOp.zzn(detail)
                            manager.j(splitOp.zze() as zzib)
                        } else {
                            val metrics = zzjo.zzc()
                            val attrib = zzig.zzc()
                            attrib.zzo(0)
                            metrics.zza(attrib)
                            if (batchLat != null) metrics.zzl(batchLat.toLong())
                            manager.h.t(metrics.zze() as zzjo)
                        }
                    } catch (e2: Throwable) {
                        zzc.zzo("BillingClient", "Unable to log.", e2)
                    }
                    task.c(a0_2.i)
                }
                return null
            }

            2 -> {
                val ldr = payload as AsyncLoaderTask
                // started is set before the load begins, even if the load later throws.
                ldr.started.set(true)
                var outcome: Any? = null
                try {
                    // Priority 10 is Android's THREAD_PRIORITY_BACKGROUND.
                    android.os.Process.setThreadPriority(10)
                    outcome = ldr.loader.onLoadInBackground()
                    Binder.flushPendingCommands()
                } catch (e3: Throwable) {
                    // On failure the cancelled flag is set and the exception is rethrown, but the
                    // finally block still delivers a result, which is null in that case.
                    ldr.cancelled.set(true); throw e3
                } finally {
                    ldr.deliverResult(outcome)
                }
                return outcome
            }

            3 -> {
                // Low-quality JPEG snapshot of the view, Base64-encoded
                val viewRef = payload as WeakReference<*>
                val view = viewRef.get() as View?
                var base64 = ""
                if (view != null && view.width != 0 && view.height != 0) {
                    // RGB_565 uses two bytes per pixel and drops alpha, so a 1080x1920 view takes
                    // about 4.1 MB before compression. JPEG quality 10 keeps the encoded string
                    // small.
                    val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
                    val canvas = Canvas(bmp)
                    view.draw(canvas)
                    val baos = ByteArrayOutputStream()
                    bmp.compress(Bitmap.CompressFormat.JPEG, 10, baos)
                    base64 = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP)
                }
                return base64
            }

            4 -> {
                val url = payload as URL
                // decodeStream returns null for data it cannot decode, which makes this branch
                // return null; use closes the stream in either case.
                val drawable = FirebasePerfUrlConnection.openStream(url).use { BitmapFactory.decodeStream(it) } ?: return null
                // 160 is the medium (mdpi) density, so the bitmap is scaled against the system
                // resources as if it were an mdpi image.
                drawable.density = 160
                return BitmapDrawable(Resources.getSystem(), drawable)
            }

            5 -> {
                val work = payload as TaggedHolder
                val wrapper = work.tertiary as PaywallUiState
                val worker = wrapper.acquire()
                val db = work.primary as IxveLioDatabase_Impl
                db.beginTransaction()
                try {
                    // If execute throws, the transaction is never marked successful, so
                    // endTransaction rolls it back. The finally block also returns the worker to
                    // the wrapper on both paths.
                    worker.execute()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                    wrapper.release(worker)
                }
                return Done.INSTANCE
            }

            else -> {
                // Any kind not matched above is treated as a reply-proxy payload and only wrapped
                // in a holder, with no other work done.
                val holder = ReplyProxyHolder()
                holder.proxy = payload as JsReplyProxyBoundaryInterface
                return holder
            }
        }
    }
}
