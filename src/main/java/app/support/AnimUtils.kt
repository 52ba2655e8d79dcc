/*
 * Drives frame-by-frame animations on a coroutine frame clock, alongside unrelated helpers for
 * clamping, stream closing, array conversion, built-ins parsing, codec capability checks,
 * lifecycle-bound flow collection and byte prefix tests. The animation entry points build a
 * TargetBasedAnimation or DecayAnimation from an AnimationState and hand it to runAnimation.
 * runAnimation awaits frames and calls updateAnimationState once per frame until the scope stops
 * running. updateAnimationState scales elapsed time by the context's duration scale and samples
 * the animation; syncState then copies the scope back into the shared AnimationState before
 * onFrame runs. The AnimationState is shared between successive runs, so a cancelled run clears
 * its running flag only when no later run has written a newer frame time.
 */
package app.support

import androidx.datastore.preferences.protobuf.k1_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import gp.e0_2
import i1.MotionDurationScale
import java.io.FileInputStream
import java.io.InputStream
import java.io.Serializable
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import pq.launch
import flow.Flow
import asset.ui.withInfiniteAnimationFrameNanos
import app.remove.lambda.Animation
import app.remove.lambda.AnimationScope
import app.remove.lambda.AnimationSpec
import app.remove.lambda.AnimationState
import app.remove.lambda.AnimationVector
import app.remove.lambda.AnimationVector1D
import app.remove.lambda.DecayAnimation
import app.remove.lambda.DecayAnimationSpec
import app.remove.lambda.TargetBasedAnimation
import app.remove.lambda.VectorConverter
import app.remove.lambda.spring
import w0.monotonicFrameClock

/**
 * Animates a single float from a fresh state whose velocity starts at initialVelocity, timing from
 * the first frame received, and passes each frame's value and velocity to block.
 */
suspend fun animateToWithDefaults(
    from: Float,
    to: Float,
    initialVelocity: Float = 0f,
    animationSpec: AnimationSpec<Float> = spring(),
    block: (Float, Float) -> Unit
) {
    val converter = Float.VectorConverter

    val startVector = AnimationVector1D(initialVelocity)

    val momentumAnimation1 =
        TargetBasedAnimation(animationSpec, converter, from, to, startVector)
    runAnimation(
        animationState = AnimationState(converter, from, startVector),
        animation = momentumAnimation1,
        startTime = Long.MIN_VALUE,
        onFrame = { block(value, velocity) }
    )
}

/**
 * Runs a decay animation from the state's current value and velocity, using the value parameter as
 * its decay spec and writing every frame back into animationState.
 */
suspend fun <T, V : AnimationVector> snapTo(
    animationState: AnimationState<T, V>, //animation data
    value: DecayAnimationSpec<T>,
    sendAnimation: Boolean,
    onFrame: AnimationScope<T, V>.() -> Unit
) {
    val t = animationState.value

    val momentumAnimation1 = DecayAnimation(
        value,
        animationState.typeConverter,
        t,
        animationState.velocityVector
    )

    // With sendAnimation true, timing continues from the state's last frame time so the motion
    // carries on without a gap; otherwise the first awaited frame becomes the start time.
    runAnimation(
        animationState, momentumAnimation1,
        if (sendAnimation) animationState.lastFrameTimeNanos else Long.MIN_VALUE,
        onFrame
    )
}

/**
 * Runs a spring-by-default animation from the state's current value and velocity toward value,
 * writing every frame back into animationState.
 */
suspend fun <V : AnimationVector> animateToValue(
    animationState: AnimationState<Float?, V>, //animation data
    value: Float?, // target value
    animationSpec: AnimationSpec<Float?> = spring(),
    sendAnimation: Boolean,
    onFrame: AnimationScope<Float?, V>.() -> Unit = {}
) {
    val t = TargetBasedAnimation(
        animationSpec, animationState.typeConverter, animationState.value, value,
        animationState.velocityVector,
    )

    runAnimation(
        animationState, t,
        if (sendAnimation) animationState.lastFrameTimeNanos else Long.MIN_VALUE,
        onFrame
    )
}

/**
 * Runs animation until its scope stops, either because the animation finished or because the
 * scope's stop lambda cleared it. Each loop turn awaits one frame, through
 * withInfiniteAnimationFrameNanos for infinite animations or the context's monotonic frame clock
 * otherwise. The scale factor is read again on every turn, so a change to it applies from the next
 * frame.
 */
suspend fun <T, V : AnimationVector> runAnimation(
    animationState: AnimationState<T, V>,
    animation: Animation<T, V>,
    startTime: Long,
    onFrame: AnimationScope<T, V>.() -> Unit
) {
    // Sampling at play time zero gives the start value and velocity that the scope is created
    // with.
    val initialValue = animation.getValueFromNanos(0L)
    val initialVelocity = animation.getVelocityVectorFromNanos(0L)
    var state: AnimationScope<T, V>? = null

    try {
        // Long.MIN_VALUE means no start time is known yet, so the scope cannot be built until the
        // first frame supplies one.
        if (startTime == Long.MIN_VALUE) {
            val amount: Float = getScaleFactor(coroutineContext)
            // The first frame creates the scope using the frame time as start time
            val animationRunState: (Long) -> Unit = { frameTime ->
                state = AnimationScope(
                    initialValue,
                    animation.typeConverter,
                    initialVelocity,
                    frameTime,
                    animation.targetValue,
                    frameTime,
                    true
                ) { animationState.isRunning = false }.apply {
                    updateAnimationState(this, frameTime, amount, animation, animationState, onFrame)
                }
            }

            if (animation.isInfinite) withInfiniteAnimationFrameNanos(animationRunState)
            else coroutineContext.monotonicFrameClock.withFrameNanos { animationRunState(it) }
        } else {
            // A known start time lets the scope be built and the first update applied at once,
            // without waiting for a frame.
            val animationState1 =
                AnimationScope(
                    initialValue,
                    animation.typeConverter,
                    initialVelocity,
                    startTime,
                    animation.targetValue,
                    startTime,
                    true
                ) { animationState.isRunning = false }
            updateAnimationState(
                animationState1,
                startTime,
                getScaleFactor(coroutineContext),
                animation,
                animationState,
                onFrame
            )
            state = animationState1
        }

        // state is non-null here because both branches assign it; in the first branch the frame
        // callback has already run by the time withFrameNanos returns.
        while (state!!.isRunning) {
            val amount: Float = getScaleFactor(coroutineContext)
            val animationRunState: (Long) -> Unit = { frameTime ->
                updateAnimationState(state!!, frameTime, amount, animation, animationState, onFrame)
            }

            if (animation.isInfinite) withInfiniteAnimationFrameNanos(animationRunState)
            else coroutineContext.monotonicFrameClock.withFrameNanos { animationRunState(it) }
        }
    } catch (e: CancellationException) {
        // Cancellation stops this run's scope and then rethrows, so the coroutine still ends as
        // cancelled.
        val runState = state
        if (runState != null) {
            runState.isRunning = false
        }
        // Only stop the state when no other animation has taken over since
        if (runState?.lastFrameTimeNanos == animationState.lastFrameTimeNanos) {
            animationState.isRunning = false
        }
        throw e
    }
}

/**
 * Advances the scope to frame time and pushes the result into from. Play time is the elapsed time
 * divided by amount: with startTimeNanos 1_000_000, time 17_000_000 and amount 2, the animation is
 * sampled at 8_000_000 ns, so it plays at half speed.
 */
fun <T, V : AnimationVector> updateAnimationState(
    animationState: AnimationScope<T, V>,
    time: Long,
    amount: Float,
    animation: Animation<T, V>,
    from: AnimationState<T, V>,
    onFrame: AnimationScope<T, V>.() -> Unit
) {

    // A zero scale factor samples the end of the animation's duration, so the end state is shown
    // on this frame.
    val playTime: Long = if (amount == 0.000000F)
        animation.durationNanos
    else
        ((time - animationState.startTimeNanos) / amount).toLong()
    animationState.lastFrameTimeNanos = time
    val about = animation.getValueFromNanos(playTime)

    animationState.value = about
    val v = animation.getVelocityVectorFromNanos(playTime)
    animationState.velocityVector = v
    // finishedTimeNanos records the frame that completed the animation, and clearing isRunning
    // ends runAnimation's loop.
    if (animation.isFinishedFromNanos(playTime)) {
        animationState.finishedTimeNanos = animationState.lastFrameTimeNanos
        animationState.isRunning = false
    }
    // Syncing before onFrame means the shared state already holds this frame's values when the
    // callback runs.
    syncState(animationState, from)
    onFrame.invoke(animationState)
}

/**
 * Copies value, timing and running flag from the scope into the shared state. Velocity is written
 * element by element into the state's existing vector, so the source vector must have at least as
 * many elements.
 */
fun <T, V : AnimationVector> syncState(
    animationStateFrom: AnimationScope<T, V>,
    animationStateFrom1: AnimationState<T, V>
) {
    animationStateFrom1.value = animationStateFrom.value
    val velocity = animationStateFrom1.velocityVector
    val source = animationStateFrom.velocityVector
    for (i in 0 until velocity.size) {
        velocity[i] = source[i]
    }
    animationStateFrom1.finishedTimeNanos = animationStateFrom.finishedTimeNanos
    animationStateFrom1.lastFrameTimeNanos = animationStateFrom.lastFrameTimeNanos
    animationStateFrom1.isRunning = animationStateFrom.isRunning
}

/**
 * @return the scale factor of the context's [MotionDurationScale], or 1 when it has none
 */
fun getScaleFactor(getCoroutineContext: CoroutineContext): Float {
    val coroutineContext = getCoroutineContext[MotionDurationScale]

    val scaleFactor: Float = coroutineContext?.scaleFactor ?: 1.0F

    // The check is written negated so that NaN, which fails every comparison, is rejected along
    // with negative values.
    if (!(scaleFactor >= 0.0f)) throw IllegalStateException("negative scale factor")

    return scaleFactor
}

/**
 * NaN is returned unchanged because both comparisons are false for it. If min exceeds max, values
 * below min give min and all other values give max.
 */
fun coerceFloat(value: Float, min: Float, max: Float) =
    if (value < min) min else if (value > max) max else value

fun coerceInt(value: Int, min: Int, max: Int) =
    if (value < min) min else if (value > max) max else value

/**
 * Does nothing for null, and runtime exceptions from close still propagate.
 */
fun closeQuietly(stream: FileInputStream?) {
    if (stream != null) {
        try {
            stream.close()
        } catch (e: RuntimeException) {
            throw e
        } catch (e: Exception) {
            // Checked exceptions while closing are ignored
        }
    }
}

/**
 * An IntArray is widened into a new LongArray, a LongArray is returned as the same instance, and
 * null or any other type gives null.
 */
fun toLongArray(serializable: Serializable?): LongArray? {
    if (serializable is IntArray) {
        val ls = LongArray(serializable.size)
        for (i in serializable.indices) {
            ls[i] = serializable[i].toLong()
        }
        return ls
    }
    if (serializable is LongArray) {
        return serializable
    }
    return null
}

/**
 * Reads a version value from stream first, then parses a package fragment only when that version
 * passes the check against hp.a_2.f; use closes the stream in both cases.
 */
fun createBuiltInsPackageFragment(
    fqName: lp.c_2,
    storageManager: bq.o_2,
    module: no.w_2,
    stream: InputStream
): zp.c_2 {
    val (fragment, version) = stream.use {
        val version = a.a_2.q0(stream)
        val fragment = if (version.b(hp.a_2.f)) {
            val registry = mp.h_2()
            hp.b_2.a(registry)
            val input = mp.f_2(stream)
            val message = e0_2.k.a(input, registry) as mp.b_2
            // Any mp.r_2 thrown by input.a(0) gets the parsed message attached before it is
            // rethrown, the same as the error built below for an uninitialized message.
            try {
                input.a(0)
            } catch (e: mp.r_2) {
                e.a = message
                throw e
            }
            if (!message.isInitialized) {
                // The parsed message lacks required fields
                val e = mp.r_2(k1_2(11, false).message)
                e.a = message
                throw e
            }
            message as e0_2
        } else {
            null
        }
        Pair(fragment, version)
    }
    // A null fragment arises only from a rejected version, and the error reports both the expected
    // and the actual value.
    if (fragment == null) {
        throw UnsupportedOperationException(
            "Kotlin built-in definition format version is not supported: expected " +
                    "${hp.a_2.f}, actual $version. Please update Kotlin"
        )
    }
    return zp.c_2(fqName, storageManager, module, fragment, version)
}

/**
 * Returns 2 when the first codec offering performance points has one that covers the point built
 * by s1.PerformancePoints, and 1 when that codec's points cover none. Returns 0 when no codec
 * reports points, when the built format's n is null, or when the codec query throws v5.u_2.
 */
fun isAvcPerformanceSupported(isDolbyVisionSupported: Boolean): Int {
    try {
        val format = j5.m_2()
        format.m = j5.c0_2.m("video/avc")
        val builtFormat = androidx.media3.common.b_2(format)
        if (builtFormat.n != null) {
            val mediaCodecInfos = v5.w_2.f(v5.i_2.b, builtFormat, isDolbyVisionSupported, false)
            for (i in mediaCodecInfos.indices) {
                val mediaCodecInfo = mediaCodecInfos[i] as v5.n_2
                // Codecs lacking capabilities or video capabilities are skipped rather than ending
                // the search.
                val capabilities = mediaCodecInfo.d ?: continue
                val videoCapabilities = capabilities.videoCapabilities ?: continue
                val supportedPerformancePoints = videoCapabilities.supportedPerformancePoints
                if (supportedPerformancePoints != null && supportedPerformancePoints.isNotEmpty()) {
                    s1.PerformancePoints.prepare()
                    val currentDevicePerformancePoint = s1.PerformancePoints.createPerformancePoint()
                    for (perfPoint in supportedPerformancePoints) {
                        if (perfPoint.covers(currentDevicePerformancePoint)) {
                            return 2
                        }
                    }
                    // The first codec with performance points decides the result
                    return 1
                }
            }
        }
    } catch (e: v5.u_2) {
        // Codec query failures count as unsupported
    }
    return 0
}

/**
 * The recursion through f() ends at descriptors whose name is outside wo.g_2.d, that fail
 * ko.h_2.z, or whose f() is empty.
 */
fun isBuiltinOverride(callableMemberDescriptor: no.c_2): Boolean =
    when {
        callableMemberDescriptor.name in wo.g_2.d ->
            when {
                sp.d_2.c(callableMemberDescriptor) in wo.g_2.c &&
                        callableMemberDescriptor.A().isEmpty() ->
                    true

                ko.h_2.z(callableMemberDescriptor) ->
                    callableMemberDescriptor
                        .f()
                        .any {
                            isBuiltinOverride(it)
                        }
                else -> false
            }
        else -> false
    }

/**
 * Through repeatOnLifecycle, collection restarts each time owner reaches minActiveState and is
 * cancelled when owner drops below it. Cancelling the returned Job stops it for good.
 */
fun <T> Flow<T>.collectWithLifecycle(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    action: (T) -> Unit
): Job = owner.lifecycleScope.launch {
    owner.repeatOnLifecycle(minActiveState) {
        collect { action(it) }
    }
}

/**
 * The Job is discarded, so this collection ends only with the owner's lifecycle scope.
 */
fun <T> Flow<T>.collectWhenCreated(owner: LifecycleOwner, action: (T) -> Unit) {
    collectWithLifecycle(owner, Lifecycle.State.CREATED, action)
}

/**
 * A null prefix never matches and an empty one always does. For bs [1, 2, 3], prefix [1, 2] gives
 * true, while [1, 2, 3, 4] fails the size check.
 */
fun startsWith(bs: ByteArray, prefix: ByteArray?): Boolean {
    if (prefix == null) {
        return false
    }
    if (bs.size < prefix.size) {
        return false
    }
    for (i in prefix.indices) {
        if (bs[i] != prefix[i]) {
            return false
        }
    }
    return true
}
