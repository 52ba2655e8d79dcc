/*
 * Builds the Compose cells of a media picker grid, along with a few shared helpers. AssetItem
 * layers a thumbnail, a dimming overlay, top and bottom gradient shades holding the selection
 * badge and video duration, an optional remove button and a spinner. The spinner's rotation comes
 * from rememberLoopingTransition and animateLoopingFloat further down. ContextMenuBox and
 * ShowContextMenu share one ContextMenuState: the pointer handler writes an Open status on a
 * secondary-button press, and the popup is composed only while that status holds. The remaining
 * functions are standalone helpers for int conversion, parsing and lists, font-weight
 * interpolation and uploading stored error reports.
 */
package asset.ui

import android.content.Context
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.layout.ContextMenuBuilder
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.isSecondaryPressed
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.round
import androidx.compose.ui.util.lerp
import coil.compose.rememberAsyncImagePainter
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.internal.Utility
import com.facebook.internal.instrument.InstrumentUtility
import contextmenu.ContextMenuKey
import contextmenu.ContextMenuPopup
import contextmenu.ContextMenuPositionProvider
import contextmenu.ContextMenuState
import contextmenu.ContextMenuStatus
import errorreport.ErrorReportData
import java.io.File
import java.util.Arrays
import java.util.Collections
import java.util.Formatter
import media2.MediaAsset
import media2.MediaType
import org.json.JSONArray
import picker.ThumbnailSize
import preconditions.Checks
import primitives.AsciiDigits
import primitives.IntArrayView
import ixvelio.app.remove.R
import theme.AppColors
import app.util3.rememberAssetPainter

/**
 * Renders one square grid tile for a media asset. Every user action goes through a callback that
 * receives this same asset, so the caller decides how selection and removal change.
 */
@Composable
fun AssetItem(
    asset: MediaAsset,
    selected: Boolean,
    loadThumbnail: Boolean,
    onClick: (MediaAsset) -> Unit,
    modifier: Modifier,
    showCheckbox: Boolean,
    index: Int?,
    showRemove: Boolean,
    showLoading: Boolean,
    onRemove: (MediaAsset) -> Unit = {},
    onCheck: (MediaAsset) -> Unit,
) {
    Box(
            modifier = Modifier.aspectRatio(1f).clickable { onClick(asset) },
            contentAlignment = Alignment.TopStart
    ) {
        // When loadThumbnail is true the painter comes from rememberAssetPainter at the small
        // thumbnail size; otherwise Coil loads straight from the asset's uri.
        if (loadThumbnail) {
            Image(
                    painter = rememberAssetPainter(asset, ThumbnailSize.SMALL, null),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
            )
        } else {
            Image(
                    painter = rememberAsyncImagePainter(asset.uri),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
            )
        }

        // Reads as (showCheckbox && selected) || showLoading, so a loading tile is dimmed even
        // when it is not selected.
        if (showCheckbox && selected || showLoading) {
            Box(
                    modifier =
                            Modifier.fillMaxSize()
                                    .background(Color.Black.copy(alpha = 0.56f), RectangleShape)
            )
        }

        // Top shade behind the selection controls
        Box(
                modifier =
                        Modifier.align(Alignment.TopCenter)
                                .fillMaxWidth()
                                .height(26.dp)
                                .background(
                                        Brush.verticalGradient(
                                                listOf(Color.Black.copy(alpha = 0.4f), Color.Transparent)
                                        )
                                )
        ) {
            if (showCheckbox) {
                Row(
                        modifier = Modifier.align(Alignment.TopEnd).padding(top = 8.dp, end = 8.dp),
                        verticalAlignment = Alignment.CenterVertically
                ) {
                    // The selection order number is shown only for selected items that have an
                    // index; a null index shows the check mark alone.
                    if (selected && index != null) {
                        Text(
                                text = index.toString(),
                                color = Color.White,
                                style = MaterialTheme.typography.bodySmall
                        )
                        Spacer(Modifier.width(4.dp))
                    }
                    // Only the checked image is clickable and calls onCheck; a tap on the
                    // unchecked image falls through to the tile's own click handler, which calls
                    // onClick.
                    if (selected) {
                        Image(
                                painter = painterResource(R.drawable.asset_picker_item_checked),
                                contentDescription = null,
                                modifier = Modifier.size(20.dp).clickable { onCheck(asset) }
                        )
                    } else {
                        Image(
                                painter = painterResource(R.drawable.asset_picker_item_uncheck),
                                contentDescription = null,
                                modifier = Modifier.size(20.dp)
                        )
                    }
                }
            }
        }

        // Bottom shade behind the video duration
        Box(
                modifier =
                        Modifier.align(Alignment.BottomCenter)
                                .fillMaxWidth()
                                .height(26.dp)
                                .background(
                                        Brush.verticalGradient(
                                                listOf(Color.Transparent, Color.Black.copy(alpha = 0.4f))
                                        )
                                )
        ) {
            // The duration label appears only for videos with a non-null duration, and that
            // duration is treated as milliseconds.
            if (asset.type == MediaType.VIDEO) {
                val millis = asset.duration
                if (millis != null) {
                    // For example, 3,725,000 ms gives 3725 seconds, so sec is 5, min is 62 % 60 =
                    // 2 and hour is 1, formatted as 1:02:05. 65,000 ms gives 1:05 because hour is
                    // 0.
                    val seconds = (millis / 1000).toInt()
                    val sec = seconds % 60
                    val min = seconds / 60 % 60
                    val hour = seconds / 3600
                    val time =
                            if (hour > 0) {
                                Formatter().format("%d:%02d:%02d", hour, min, sec).toString()
                            } else {
                                Formatter().format("%d:%02d", min, sec).toString()
                            }
                    Text(
                            text = time,
                            modifier = Modifier.align(Alignment.BottomEnd).padding(end = 8.dp, bottom = 8.dp),
                            color = Color.White,
                            style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }

        // The remove button sits at the bottom-left corner, on the side away from the duration
        // label.
        if (showRemove) {
            Surface(
                    onClick = { onRemove(asset) },
                    modifier = Modifier.align(Alignment.BottomStart).size(28.dp, 32.dp),
                    shape = CircleShape,
                    color = Color.Transparent
            ) {
                Icon(
                        painter = painterResource(R.drawable.asset_picker_selected_item_remove),
                        contentDescription = null,
                        tint = Color.White
                )
            }
        }

        // The spinner turns from 0 to 360 degrees every 1000 ms at a linear speed and restarts at
        // 0, so the loop shows no visible jump.
        if (showLoading) {
            val transition = rememberLoopingTransition("loading")
            val rotate =
                    transition.animateLoopingFloat(
                            0f,
                            360f,
                            infiniteRepeatable(tween(1000, easing = LinearEasing)),
                            "loading"
                    )
            Icon(
                    painter = painterResource(R.drawable.ic_spinner),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Center).size(30.dp).rotate(rotate.value),
                    tint = Color.Unspecified
            )
        }
    }
}

/**
 * Square tile that opens the camera, with an icon above a label on the camera background colour;
 * the whole tile is clickable.
 */
@Composable
fun CameraItem(modifier: Modifier, onClick: () -> Unit) {
    Column(
            modifier =
                    Modifier.aspectRatio(1f)
                            .background(AppColors.cameraBackground, RectangleShape)
                            .clickable { onClick() },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
                painter = painterResource(R.drawable.asset_picker_camera_item),
                contentDescription = null
        )
        Spacer(Modifier.height(4.dp))
        Text(
                text = stringResource(R.string.common_camera),
                color = AppColors.cameraText,
                fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Shows the popup only while the state holds an Open status; in any other status it composes
 * nothing.
 */
@Composable
fun ShowContextMenu(
    state: ContextMenuState,
    onDismiss: () -> Unit,
    modifier: Modifier,
    builder: ContextMenuBuilder
) {
    val status = state.status
    if (status !is ContextMenuStatus.Open) return
    // Keyed on the status, so a new Open value, such as after a second right-click elsewhere,
    // builds a provider at the new position. The offset is rounded to whole pixels.
    val positionProvider = remember(status) { ContextMenuPositionProvider(status.offset.round()) }
    ContextMenuPopup(positionProvider, onDismiss, Modifier, builder)
}

/**
 * Wraps content so that a secondary-button press opens a context menu at the pointer; enabled only
 * controls whether presses are caught.
 */
@Composable
fun ContextMenuBox(
    state: ContextMenuState,
    onDismiss: () -> Unit,
    builder: ContextMenuBuilder,
    modifier: Modifier,
    enabled: Boolean,
    content: @Composable () -> Unit
) {
    val boxModifier =
            if (enabled) {
                // Because the key is a constant, the gesture loop is not restarted on
                // recomposition.
                Modifier.pointerInput(ContextMenuKey) {
                    // Only the first event of each gesture is examined, so a press counts only if
                    // the secondary button is already down in that first event.
                    awaitEachGesture {
                        val event = awaitPointerEvent()
                        if (event.buttons.isSecondaryPressed) {
                            // Writing the status here is what makes ShowContextMenu below compose
                            // the popup, anchored at the first pointer's position within this box.
                            state.status = ContextMenuStatus.Open(event.changes[0].position)
                        }
                    }
                }
            } else {
                Modifier
            }
    // propagateMinConstraints passes the box's minimum size on to the content, and the menu is
    // composed after the content. Even when enabled is false, the menu still shows if the state is
    // already Open.
    Box(boxModifier, propagateMinConstraints = true) {
        content()
        ShowContextMenu(state, onDismiss, Modifier, builder)
    }
}

/**
 * Float variant of animateLoopingValue, using Float.VectorConverter so the value animates as a
 * one-dimensional vector.
 */
@Composable
fun InfiniteTransition.animateLoopingFloat(
    initialValue: Float,
    targetValue: Float,
    animationSpec: InfiniteRepeatableSpec<Float>,
    label: String = "FloatAnimation"
): InfiniteTransition.TransitionAnimationState<Float, AnimationVector1D> =
        animateLoopingValue(initialValue, targetValue, Float.VectorConverter, animationSpec, label)

/**
 * Creates an animation once per call site, registers it with this transition while it is in
 * composition, and returns it. Callers such as the spinner's rotate read its value.
 */
@Composable
fun <T, V : AnimationVector> InfiniteTransition.animateLoopingValue(
    initialValue: T,
    targetValue: T,
    typeConverter: TwoWayConverter<T, V>,
    animationSpec: InfiniteRepeatableSpec<T>,
    label: String
): InfiniteTransition.TransitionAnimationState<T, V> {
    // remember without keys keeps the first arguments; later changes reach the animation only
    // through the SideEffect below.
    val animation = remember {
        TransitionAnimationState(initialValue, targetValue, typeConverter, animationSpec)
    }
    // Runs after every successful composition. A change of initialValue or targetValue pushes the
    // new values together with the current spec, but a change of the spec alone is not applied.
    SideEffect {
        if (initialValue != animation.initialValue || targetValue != animation.targetValue) {
            animation.updateValues(initialValue, targetValue, animationSpec)
        }
    }
    // Adding on enter and removing on dispose keeps the transition from driving animations whose
    // caller has left composition.
    DisposableEffect(animation) {
        addAnimation(animation)
        onDispose { removeAnimation(animation) }
    }
    return animation
}

/**
 * An empty call returns the shared empty list; otherwise the result is an IntArrayView covering
 * the whole vararg array, from 0 to its size.
 */
fun intListOf(vararg values: Int): List<Int> {
    if (values.isEmpty()) {
        return Collections.emptyList()
    }
    return IntArrayView(0, values.size, values)
}

/**
 * Converts a Long to an Int and uses the round trip back to Long as the test for loss. 5L passes,
 * while 4,294,967,296L truncates to 0, which differs from the input.
 */
fun checkedToInt(value: Long): Int {
    val result = value.toInt()
    // The original value is passed along for the "Out of range: %s" message.
    Checks.checkArgument(value, result.toLong() == value, "Out of range: %s")
    return result
}

/**
 * Uploads stored instrumentation error reports as one batch when automatic event logging is on and
 * data processing is not restricted; otherwise it does nothing.
 */
fun sendErrorReports() {
    if (FacebookSdk.getAutoLogAppEventsEnabled() && !Utility.isDataProcessingRestricted()) {
        val reportDir = InstrumentUtility.getInstrumentReportDir()
        val reportFiles: Array<File> =
                if (reportDir == null) {
                    arrayOf()
                } else {
                    // Keeps files whose names are the error-report prefix followed by one or more
                    // digits and ".json". A missing report directory yields no files.
                    reportDir.listFiles { _, name ->
                        name.matches(Regex(String.format("^%s[0-9]+.json$", InstrumentUtility.ERROR_REPORT_PREFIX)))
                    }
                }
        val validReports = ArrayList<ErrorReportData>()
        for (file in reportFiles) {
            val report = ErrorReportData()
            val name = file.name
            report.filename = name
            // The file is read by name; when it cannot be read, the report gets no message and is
            // dropped below.
            val json = InstrumentUtility.readFile(name)
            if (json != null) {
                report.timestamp = json.optLong("timestamp", 0L)
                report.errorMessage = json.optString("error_message", null)
            }
            // A missing timestamp already defaults to 0, so in practice a report is kept when its
            // JSON has an error_message.
            if (report.errorMessage != null && report.timestamp != null) {
                validReports.add(report)
            }
        }
        // Orders the reports with ErrorReportData's own compareTo before the cut below.
        validReports.sortWith { first, second -> first.compareTo(second) }
        val reports = JSONArray()
        var i = 0
        // At most the first 1000 sorted reports are put into the batch.
        while (i < validReports.size && i < 1000) {
            reports.put(validReports[i])
            i++
        }
        // On a response without an error, the files of the collected reports are deleted; on an
        // error they stay on disk for a later call.
        InstrumentUtility.sendReports(
                "error_reports",
                reports,
                GraphRequest.Callback { response ->
                    if (response.error == null) {
                        validReports.forEach { InstrumentUtility.deleteFile(it.filename) }
                    }
                }
        )
    }
}

/**
 * Assembles four bytes in big-endian order with b1 most significant, so 0x01, 0x02, 0x03, 0x04
 * gives 0x01020304. The lower bytes are masked with 0xff so a negative byte such as -1 adds 255
 * instead of sign-extending into the higher bits. b1 needs no mask because shifting by 24 discards
 * those bits.
 */
fun intFromBytes(b1: Byte, b2: Byte, b3: Byte, b4: Byte): Int =
        (b1.toInt() shl 24) or
                ((b2.toInt() and 0xff) shl 16) or
                ((b3.toInt() and 0xff) shl 8) or
                (b4.toInt() and 0xff)

/**
 * Interpolates between two weights and builds a FontWeight from the result.
 */
fun lerpFontWeight(start: FontWeight, stop: FontWeight, fraction: Float): FontWeight {
    // Clamped to 1..1000, the range FontWeight accepts. For example, going from 400 to 700 at 0.5
    // gives 550, while at 3.0 it gives 1300, which is clamped to 1000.
    val weight = lerp(start.weight, stop.weight, fraction).coerceIn(1, 1000)
    return FontWeight(weight)
}

/**
 * Keeps one InfiniteTransition per call site across recompositions and calls run on it during each
 * composition before returning it.
 */
@Composable
fun rememberLoopingTransition(label: String): InfiniteTransition {
    val transition = remember { InfiniteTransition() }
    transition.run()
    return transition
}

/**
 * Clamps a Long into the Int range instead of truncating. 3,000,000,000L gives Int.MAX_VALUE,
 * -3,000,000,000L gives Int.MIN_VALUE, and values already in range pass through unchanged.
 */
fun saturatedToInt(value: Long): Int {
    if (value > Int.MAX_VALUE.toLong()) {
        return Int.MAX_VALUE
    }
    if (value < Int.MIN_VALUE.toLong()) {
        return Int.MIN_VALUE
    }
    return value.toInt()
}

/**
 * Copies a collection of numbers into a new IntArray.
 */
fun copyToIntArray(collection: Collection<*>): IntArray {
    // An IntArrayView copies only its start..end slice of the backing array.
    if (collection is IntArrayView) {
        return Arrays.copyOfRange(collection.array, collection.start, collection.end)
    }
    val boxed = collection.toTypedArray()
    val length = boxed.size
    val result = IntArray(length)
    for (i in 0 until length) {
        // Every element must be a non-null Number. A null throws NullPointerException, another
        // type throws ClassCastException, and non-integers are truncated by toInt, so 2.9 gives 2.
        result[i] = (boxed[i]!! as Number).toInt()
    }
    return result
}

/**
 * Parses an optional leading '-' followed by decimal digits into an Int. It returns null for empty
 * input, a lone '-', any character that is not read as a digit, or a value outside the Int range;
 * for example, "-42" gives -42.
 */
fun parseIntOrNull(string: String): Int? {
    var parsed: Long? = null
    if (string.isNotEmpty()) {
        val negative = string[0] == '-'
        var index = if (negative) 1 else 0
        if (index != string.length) {
            val firstChar = string[index++]
            // Characters at or above 0x80 are rejected outright; others are looked up in
            // AsciiDigits.table, and only entries from 0 to 9 count as digits.
            val firstDigit = if (firstChar < '\u0080') AsciiDigits.table[firstChar.code].toInt() else -1
            if (firstDigit >= 0 && firstDigit < 10) {
                // Accumulates negatively so that Long.MIN_VALUE stays representable
                var accum = -firstDigit.toLong()
                val radix = 10L
                // cap is the smallest accumulator that can still be multiplied by 10 without
                // dropping below Long.MIN_VALUE.
                val cap = Long.MIN_VALUE / radix
                while (true) {
                    if (index >= string.length) {
                        // Trace of "123": accum goes -1, -12, -123, and the positive sign yields
                        // 123. A positive input whose magnitude equals that of Long.MIN_VALUE
                        // cannot be negated, so parsed stays null.
                        if (negative) {
                            parsed = accum
                        } else if (accum != Long.MIN_VALUE) {
                            parsed = -accum
                        }
                        break
                    }
                    val nextChar = string[index++]
                    val digit = if (nextChar < '\u0080') AsciiDigits.table[nextChar.code].toInt() else -1
                    // A break leaves parsed null, so bad characters and overflow both end in null.
                    if (digit < 0 || digit >= 10 || accum < cap) {
                        break
                    }
                    accum *= radix
                    // Rejects the subtraction when accum - digit would fall below Long.MIN_VALUE.
                    if (accum < digit + Long.MIN_VALUE) {
                        break
                    }
                    accum -= digit
                }
            }
        }
    }
    // The Long result is accepted only when it survives a round trip through Int, so "2147483648"
    // gives null while "-2147483648" gives Int.MIN_VALUE.
    return if (parsed != null && parsed == parsed.toInt().toLong()) parsed.toInt() else null
}
