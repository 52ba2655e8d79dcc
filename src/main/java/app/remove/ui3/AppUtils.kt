/*
 * Gathers stateless helpers in the companion of an abstract Command base class. The helpers cover
 * image cache files, image header parsing, reflective unboxing of inline-class values, country
 * flags, analytics events, SQLite schema reading, TextInputLayout icon tinting, semantics-tree
 * walking and undelivered-element error handling, plus Compose screens. The passport screen
 * filters templates and hands them to passportFilterBar (which calls countryNameToFlag and then
 * findCountryCode) and to templateGrid. The video home section shows enhanceVideoTaskCard, whose
 * status parts end in finishedTaskText. Only the image cache directory is shared:
 * getImageCacheDir, tempPngFile and both clear functions work on the same folder.
 */
package app.remove.ui3

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.PointF
import android.graphics.PorterDuff
import android.net.Uri
import android.telephony.TelephonyManager
import android.view.View
import android.widget.ImageView
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import app.listener.ListActions
import bx.ResumeTarget
import coil.compose.AsyncImage
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import cq.y_2
import app.editor.CountryClick
import app.eraser.ui.ViewModelCallback
import app.restyle.FilterActions
import app.work.AnalyticsEvent
import editormenu.ClickAction
import app.home.DealClickAction
import app.home.DealLocals
import app.home.LifecycleEffect
import app.home.LimitedDealData
import app.home.ScrollableNodeCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.remove.gesture.AppColors
import app.compose.editor.TaskCardClick
import app.compose.editor.TaskListContent
import app.melrotia.VideoEnhancerViewModel
import no.s_2
import org.koin.androidx.compose.koinViewModel
import app.remove.enhance.VideoTaskListViewModel
import qo.s0_2
import app.norvitra.ui.ChipClick
import app.norvitra.ui.PassportTemplateViewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.data.LimitedDealConfig
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.norvitra.data.PassportTemplate
import ixvelio.app.remove.norvitra.screen.base.NorviTraLayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.adjustment.FilterItem
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerAdjust
import app.dialog.binding.MediaType
import app.dialog.binding.ToolBadge
import app.dialog.binding.ToolItem
import app.dialog.binding.ToolTier
import asset.ui.z_2
import app.theme.ThemeColors
import java.io.File
import java.io.InputStream
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.util.Locale
import java.util.TreeMap
import kotlin.coroutines.CoroutineContext

/**
 * Capabilities implemented differently per kind.
 */
abstract class Command(val type: Int) : app.remove.kind.RemoveKind, app.error.RequestHandler {

    /**
     * Abstract, so every concrete subclass must supply its own label text.
     */
    abstract fun label(): String

    /**
     * Takes an untyped list, so element types are not checked at compile time and each subclass
     * decides how to treat them.
     */
    abstract fun processItems(items: ArrayList<*>)

    /**
     * Ignores the request and always returns `as`.Response.empty(). The package name is backquoted
     * because `as` is a Kotlin keyword.
     */
    fun handle(request: `as`.Request): `as`.Response {
        return `as`.Response.empty()
    }

    /**
     * Only type 8 gets a custom form, "Converter[<job name>]". A null job or a null name both give
     * "Converter[null]", and every other type uses the inherited toString.
     */
    override fun toString(): String =
        if (type == 8) {
            "Converter[${getJob()?.name ?: "null"}]"
        } else {
            super.toString()
        }

    /**
     * These members keep no state of their own; what they share is the cache folder on disk,
     * reached through getImageCacheDir.
     */
    companion object {

        /**
         * Deletes every entry in the cache folder, subdirectories included, and also any
         * temp_*.png files made from tempPngFile paths. listFiles returns null when the folder
         * cannot be listed, and then nothing is deleted. getImageCacheDir recreates the folder
         * first, so the folder still exists afterwards, empty.
         */
        fun clearImageCache() {
            val files = File(getImageCacheDir()).listFiles() ?: return
            for (file in files) {
                file.deleteRecursively()
            }
        }

        /**
         * Removes only top-level entries whose names start with "from_local". The match is
         * case-sensitive because ignoreCase is false, so "From_local_1.png" is kept. Matches are
         * collected first and deleted in a second pass.
         */
        fun clearLocalImageCache() {
            val files = File(getImageCacheDir()).listFiles() ?: return
            val localFiles = ArrayList<File>()
            for (file in files) {
                if (file.name.startsWith("from_local", false)) {
                    localFiles.add(file)
                }
            }
            for (file in localFiles) {
                file.deleteRecursively()
            }
        }

        /**
         * Returns value unchanged when the descriptor is a no.j0_2 that passes op.h_2.d, when no
         * receiver type is found, or when getJavaClassOf gives no class. Otherwise it calls that
         * class's unbox-impl reflectively on value, and a missing method surfaces as the exception
         * from getUnboxMethod.
         */
        fun unboxInlineValue(value: Any?, descriptor: no.c_2): Any? {
            if (descriptor is no.j0_2 && op.h_2.d(descriptor as no.r0)) {
                return value
            }
            val receiverType = getReceiverType(descriptor) ?: return value
            val inlineClass = getJavaClassOf(receiverType) ?: return value
            return getUnboxMethod(inlineClass, descriptor).invoke(value)
        }

        /**
         * Maps an integer to a ScaleType, for example 5 to CENTER_CROP. The value 4 is not listed,
         * so 4, negatives and any other unlisted value all give CENTER.
         */
        fun toScaleType(scale: Int): ImageView.ScaleType {
            return when (scale) {
                0 -> ImageView.ScaleType.FIT_XY
                1 -> ImageView.ScaleType.FIT_START
                2 -> ImageView.ScaleType.FIT_CENTER
                3 -> ImageView.ScaleType.FIT_END
                5 -> ImageView.ScaleType.CENTER_CROP
                6 -> ImageView.ScaleType.CENTER_INSIDE
                else -> ImageView.ScaleType.CENTER
            }
        }

        /**
         * Turns a two-letter code into a flag built from two regional indicator characters, for
         * example "fr" becomes "FR", and then 'F' (70) + 127397 = 127467. Input whose length is
         * not 2, such as "USA", is returned as given. Uppercasing uses the device's default
         * locale.
         */
        fun countryCodeToFlag(code: String): String {
            if (code.length != 2) return code
            val upper = code.uppercase(Locale.getDefault())
            val firstChar = upper[0]
            val secondChar = upper[1]
            // Shift A-Z onto the regional indicator symbols
            val first = Character.codePointAt(upper, 0) + 127397
            val second = Character.codePointAt(upper, 1) + 127397
            // The shifted code points are computed before this check but used only when both
            // characters are letters; input such as "1A" comes back unchanged.
            if (!Character.isLetter(firstChar) || !Character.isLetter(secondChar)) return code
            return String(Character.toChars(first)) + String(Character.toChars(second))
        }

        /**
         * An English country name such as "Germany" goes through findCountryCode to "DE" and then
         * to its flag. A name with no exact match gives an empty string, so passportFilterBar then
         * shows a leading space before the name.
         */
        fun countryNameToFlag(label: String): String {
            val code = findCountryCode(label) ?: return ""
            return countryCodeToFlag(code)
        }

        /**
         * Builds a new list of 21 entries on each call, in a fixed order. Here `enhance` holds
         * ToolBadge.HOT and `new` holds ToolBadge.NEW. The first four entries are TIER1,
         * auto_light and assistant use ToolTier.NONE, and all the rest are TIER2. Only
         * enhance_video is marked VIDEO; entries that give no mediaType take ToolItem's default.
         */
        fun buildToolList(): List<ToolItem> {
            val tier1 = ToolTier.TIER1
            val enhance = ToolBadge.HOT
            val new = ToolBadge.NEW
            val tier2 = ToolTier.TIER2
            // Seven entries set allowDeselect to false: filters, adjust, stickers, add_text,
            // photo_collage, auto_light and assistant. Seven set isHomeTab to false:
            // enhance_video, adjust, stickers, add_text, photo_collage, auto_light and assistant.
            return listOf(
                ToolItem(
                    actionId = "remove_object", iconRes = R.drawable.ic_remove_object,
                    tierLabelRes = R.string.home_subtitle_remove,
                    nameRes = R.string.banner_removal_title,
                    hasBanner = true, tier = tier1, isPopular = true, isHomeTab = true,
                    badge = enhance, allowDeselect = true,
                ),
                ToolItem(
                    actionId = "remove_background", iconRes = R.drawable.ic_remove_bg,
                    tierLabelRes = R.string.home_subtitle_remove_background,
                    nameRes = R.string.banner_remove_background_title,
                    hasBanner = true, tier = tier1, isPopular = false, isHomeTab = true,
                    badge = new, allowDeselect = true,
                ),
                ToolItem(
                    actionId = "enhance_image", iconRes = R.drawable.ic_enhance_image,
                    tierLabelRes = R.string.home_subtitle_enhance,
                    nameRes = R.string.banner_enhance_title,
                    hasBanner = true, tier = tier1, isPopular = true, isHomeTab = true,
                    badge = ToolBadge.NONE, allowDeselect = true,
                ),
                ToolItem(
                    actionId = "enhance_video", iconRes = R.drawable.ic_video_enhancer_black_32dp,
                    tierLabelRes = R.string.video_enhancer_title,
                    nameRes = R.string.video_enhancer_home_title,
                    hasBanner = true, tier = tier1, isPopular = true, isHomeTab = false,
                    badge = ToolBadge.NONE, mediaType = MediaType.VIDEO, allowDeselect = true,
                ),
                ToolItem(
                    actionId = "anime", iconRes = R.drawable.ic_ai_art,
                    tierLabelRes = R.string.home_subtitle_anime,
                    nameRes = R.string.banner_anime_title,
                    hasBanner = true, tier = tier2, isPopular = true, isHomeTab = true,
                    badge = new, allowDeselect = true,
                ),
                ToolItem(
                    actionId = "restyle", iconRes = R.drawable.ic_effect_tool,
                    tierLabelRes = R.string.home_subtitle_restyle,
                    nameRes = R.string.banner_restyle_title,
                    hasBanner = true, tier = tier2, isPopular = true, isHomeTab = true,
                    badge = ToolBadge.NONE, allowDeselect = true,
                ),
                ToolItem(
                    actionId = "hair_ai", iconRes = R.drawable.ic_ai_hair_30dp,
                    tierLabelRes = R.string.service_ai_hair_title,
                    nameRes = R.string.service_ai_hair_title,
                    hasBanner = true, tier = tier2, isPopular = true, isHomeTab = true,
                    badge = ToolBadge.NONE, allowDeselect = true,
                ),
                ToolItem(
                    actionId = "sky_wizard", iconRes = R.drawable.ic_sky,
                    tierLabelRes = R.string.home_subtitle_sky_wizard,
                    nameRes = R.string.home_subtitle_sky_wizard,
                    hasBanner = true, tier = tier2, isPopular = false, isHomeTab = true,
                    badge = ToolBadge.NONE, allowDeselect = true,
                ),
                ToolItem(
                    actionId = "passport_maker", iconRes = R.drawable.ic_passport_maker,
                    tierLabelRes = R.string.home_all_tool_passport_maker,
                    nameRes = R.string.home_all_tool_passport_maker,
                    hasBanner = true, tier = tier2, isPopular = true, isHomeTab = true,
                    badge = ToolBadge.NONE, allowDeselect = true,
                ),
                ToolItem(
                    actionId = "restoration", iconRes = R.drawable.ic_restoration,
                    tierLabelRes = R.string.home_subtitle_restore,
                    nameRes = R.string.home_subtitle_restore,
                    hasBanner = true, tier = tier2, isPopular = false, isHomeTab = true,
                    badge = ToolBadge.NONE, allowDeselect = true,
                ),
                ToolItem(
                    actionId = "remove_text", iconRes = R.drawable.ic_remove_text,
                    tierLabelRes = R.string.auto_ai_tab_text,
                    nameRes = R.string.auto_ai_tab_text,
                    hasBanner = false, tier = tier2, isPopular = false, isHomeTab = true,
                    badge = ToolBadge.NONE, allowDeselect = true,
                ),
                ToolItem(
                    actionId = "remove_wire", iconRes = R.drawable.ic_remove_line,
                    tierLabelRes = R.string.auto_ai_tab_wire,
                    nameRes = R.string.auto_ai_tab_wire,
                    hasBanner = false, tier = tier2, isPopular = false, isHomeTab = true,
                    badge = ToolBadge.NONE, allowDeselect = true,
                ),
                ToolItem(
                    actionId = "filters", iconRes = R.drawable.ic_filter_30dp,
                    tierLabelRes = R.string.editor_preview_tab_Filters,
                    nameRes = R.string.editor_preview_tab_Filters,
                    hasBanner = false, tier = tier2, isPopular = false, isHomeTab = true,
                    badge = ToolBadge.NONE, mediaType = MediaType.PHOTO, allowDeselect = false,
                ),
                ToolItem(
                    actionId = "adjust", iconRes = R.drawable.ic_editor_32,
                    tierLabelRes = R.string.editor_tool_adjust,
                    nameRes = R.string.editor_tool_adjust,
                    hasBanner = false, tier = tier2, allowDeselect = false, isHomeTab = false,
                    badge = ToolBadge.NONE, mediaType = MediaType.PHOTO, isPopular = false,
                ),
                ToolItem(
                    actionId = "stickers", iconRes = R.drawable.ic_stickers,
                    tierLabelRes = R.string.editor_tool_stickers,
                    nameRes = R.string.editor_tool_stickers,
                    hasBanner = false, tier = tier2, allowDeselect = false, isHomeTab = false,
                    badge = ToolBadge.NONE, mediaType = MediaType.PHOTO, isPopular = false,
                ),
                ToolItem(
                    actionId = "add_text", iconRes = R.drawable.ic_add_text,
                    tierLabelRes = R.string.editor_tool_text,
                    nameRes = R.string.editor_tool_text,
                    hasBanner = false, tier = tier2, allowDeselect = false, isHomeTab = false,
                    badge = ToolBadge.NONE, mediaType = MediaType.PHOTO, isPopular = false,
                ),
                ToolItem(
                    actionId = "ai_skin", iconRes = R.drawable.tool_ai_skin,
                    tierLabelRes = R.string.service_ai_skin_title,
                    nameRes = R.string.service_ai_skin_title,
                    hasBanner = false, tier = tier2, isPopular = false, isHomeTab = true,
                    badge = ToolBadge.NONE, mediaType = MediaType.PHOTO, allowDeselect = true,
                ),
                ToolItem(
                    actionId = "photo_collage", iconRes = R.drawable.tool_photo_collage,
                    tierLabelRes = R.string.editor_tool_photo_collage,
                    nameRes = R.string.editor_tool_photo_collage,
                    hasBanner = false, tier = tier2, allowDeselect = false, isHomeTab = false,
                    badge = ToolBadge.NONE, mediaType = MediaType.PHOTO, isPopular = false,
                ),
                ToolItem(
                    actionId = "auto_light", iconRes = R.drawable.ic_auto_light_20dp,
                    tierLabelRes = R.string.editor_enhance_subtitle_auto_light,
                    nameRes = R.string.editor_enhance_subtitle_auto_light,
                    hasBanner = false, tier = ToolTier.NONE, isPopular = false, isHomeTab = false,
                    badge = ToolBadge.NONE, mediaType = MediaType.PHOTO, allowDeselect = false,
                ),
                ToolItem(
                    actionId = "assistant", iconRes = R.drawable.ai_assistant,
                    tierLabelRes = R.string.editor_preview_tab_assistant,
                    nameRes = R.string.editor_preview_tab_assistant,
                    hasBanner = false, tier = ToolTier.NONE, isPopular = false, isHomeTab = false,
                    badge = ToolBadge.NONE, mediaType = MediaType.PHOTO, allowDeselect = false,
                ),
                ToolItem(
                    actionId = "blur_background", iconRes = R.drawable.tool_blur_bg,
                    tierLabelRes = R.string.blur_bg,
                    nameRes = R.string.blur_background_title,
                    hasBanner = false, tier = tier2, isPopular = true, isHomeTab = true,
                    badge = ToolBadge.NONE, mediaType = MediaType.PHOTO, allowDeselect = true,
                ),
            )
        }

        /**
         * Returns either caller itself or an io.u_2 built from caller, descriptor and isDefault.
         * The four checks are joined with ||, so evaluation stops at the first that holds. The
         * receiver check is skipped when caller is an io.d_2.
         */
        fun wrapInlineClassCaller(caller: io.e_2, descriptor: s_2, isDefault: Boolean): io.e_2 {
            // Wrap when the signature mentions an inline class anywhere
            val needsWrapper = op.h_2.a(descriptor) ||
                descriptor.A().any { op.h_2.c((it as s0_2).type) } ||
                descriptor.returnType?.let { op.h_2.c(it) } == true ||
                (caller !is io.d_2 && getReceiverType(descriptor)?.let { op.h_2.c(it) } == true)
            // isDefault is passed only to the wrapper; an unwrapped caller is returned as it is.
            return if (needsWrapper) io.u_2(caller, descriptor, isDefault) else caller
        }

        /**
         * Each element is shown with its toString, and null shows as "null". For example [1, null,
         * "a"] gives "1, null, a", and an empty list gives "".
         */
        fun joinWithComma(list: ArrayList<*>): String {
            return list.joinToString(", ")
        }

        /**
         * The set is sized from the list, and duplicates collapse. For example [a, a, null] gives
         * {a, null}.
         */
        fun toHashSet(list: ArrayList<*>): HashSet<Any?> {
            val set = HashSet<Any?>(list.size)
            for (i in 0 until list.size) {
                set.add(list[i])
            }
            return set
        }

        /**
         * Rounds half away from zero into µs, ms or s. The 999500 thresholds send any value that
         * would round to 1000 of a smaller unit up to the next unit. For example 999,499 ns gives
         * (999,499+500)/1000 = 999 µs, 999,500 ns gives (999,500+500,000)/1,000,000 = 1 ms, and
         * -1,500 ns gives (-1,500-500)/1000 = -2 µs. Zero takes the third branch: -500/1000
         * truncates to 0, so it shows as "0 µs".
         */
        fun formatDuration(nanos: Long): String {
            val text = if (nanos <= -999500000L) {
                "${(nanos - 500000000) / 1000000000} s "
            } else if (nanos <= -999500L) {
                "${(nanos - 500000) / 1000000} ms"
            } else if (nanos <= 0L) {
                "${(nanos - 500) / 1000} \u00b5s"
            } else if (nanos < 999500L) {
                "${(nanos + 500) / 1000} \u00b5s"
            } else if (nanos < 999500000L) {
                "${(nanos + 500000) / 1000000} ms"
            } else {
                "${(nanos + 500000000) / 1000000000} s "
            }
            // The seconds text ends in a space, so each unit takes two characters. "%6s" left-pads
            // to six characters, so "2 ms" becomes "  2 ms"; longer text is not cut.
            return String.format("%6s", text)
        }

        /**
         * No separator is added because getImageCacheDir ends in "/". Suffix "mask" gives
         * ".../snap_bg_home_cache/temp_mask.png". The folder is created but the file is not, and
         * the same suffix always gives the same path, so a later write replaces an earlier one.
         */
        fun tempPngFile(suffix: String): File {
            return File("${getImageCacheDir()}temp_$suffix.png")
        }

        /**
         * Compares two bit fields of colorMode, masks 0x03 and 0x0c. For each field where src and
         * base differ, base's bits are ORed into target's current colorMode, and the result goes
         * to ab.a_2.o along with target. Example: src 0x01, base 0x02, target 0x00 gives 0x02 for
         * the first field, and the second field, 0 in both, is left alone. Bits already set in
         * target stay set.
         */
        fun copyColorMode(src: Configuration, base: Configuration, target: Configuration) {
            if (src.colorMode and 0x03 != base.colorMode and 0x03) {
                ab.a_2.o(target, target.colorMode or (base.colorMode and 0x03))
            }
            if (src.colorMode and 0x0c != base.colorMode and 0x0c) {
                ab.a_2.o(target, target.colorMode or (base.colorMode and 0x0c))
            }
        }

        /**
         * Any exception while reading the resource returns a fixed fallback literal instead.
         * Nothing is cached, so every call reads the resource again.
         */
        fun getBaseEndpoint(application: IxveLioApplication): String {
            return try {
                application.getString(R.string.base_endpoint)
            } catch (e: Exception) {
                "https://backend-dev.example/"
            }
        }

        fun defaultInstance(): lp.f_2 {
            return mo.a_2.e
        }

        /**
         * Tries the SIM country first. If that is missing, it tries the network country, except
         * when phoneType is 2, which returns null at once. Only two-character codes are taken, and
         * the language is always Locale.US's. Any exception, including the failed cast when the
         * service is null, gives null. Example: SIM "de" gives Locale("en", "de").
         */
        fun getLocaleFromSim(context: Context): Locale? {
            return try {
                val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val simCountryIso = tm.simCountryIso
                if (simCountryIso != null && simCountryIso.length == 2) {
                    Locale(Locale.US.language, simCountryIso.lowercase(Locale.US))
                } else {
                    if (tm.phoneType == 2) null else {
                        val networkCountryIso = tm.networkCountryIso
                        if (networkCountryIso != null && networkCountryIso.length == 2)
                            Locale(Locale.US.language, networkCountryIso.lowercase(Locale.US))
                        else
                            null
                    }
                }
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Scans every ISO country code in turn and compares its English display name exactly and
         * case-sensitively. "Germany" gives "DE", and "germany" gives null.
         */
        fun findCountryCode(name: String): String? {
            val countries = Locale.getISOCountries()
            for (countryCode in countries) {
                val locale = Locale("", countryCode)
                val displayName = locale.getDisplayCountry(Locale.US)
                if (displayName == name) {
                    return countryCode
                }
            }
            return null
        }

        /**
         * Order of precedence: the extension receiver's type comes first. With no dispatch
         * receiver the result is null. For a no.i_2, the dispatch receiver's type is used.
         * Otherwise the container from e_4() is used if it is a no.e_2, through its g(), and null
         * if it is not.
         */
        fun getReceiverType(descriptor: no.c_2): y_2? {
            val extensionReceiver = descriptor.G()
            val dispatchReceiver = descriptor.D()
            if (extensionReceiver != null) {
                return extensionReceiver.type
            }
            if (dispatchReceiver == null) {
                return null
            }
            if (descriptor is no.i_2) {
                return dispatchReceiver.type
            }
            val container = descriptor.e_4() as? no.e_2
            return container?.g()
        }

        /**
         * Builds a path under the app's filesDir that ends in "/", and creates the folders on any
         * call that finds them missing. The result of mkdirs is not checked. Calling this needs
         * IxveLioApplication.get() to return the app.
         */
        fun getImageCacheDir(): String {
            val rootDir = IxveLioApplication.get().filesDir.absolutePath + "/images/snap_bg_home_cache/"
            val rootFolder = File(rootDir)
            if (!rootFolder.exists()) {
                rootFolder.mkdirs()
            }
            return rootDir
        }

        /**
         * Asks each parser in list order and returns the first answer that is not -1. A null
         * stream, or no answer from any parser, gives -1.
         */
        fun getImageOrientation(
            parsers: ArrayList<*>,
            force: InputStream?,
            resourceId: fb.f_2,
        ): Int {
            if (force == null) {
                return -1
            }
            // Streams without mark support are wrapped in lb.v_2 together with resourceId, so that
            // the mark/reset steps below can run.
            val stream = if (force.markSupported()) {
                force
            } else {
                lb.v_2(force, resourceId)
            }

            var t: Int
            // The mark keeps 5 MiB, so a parser may read up to that much and reset still returns
            // to the start. The reset in finally also runs when a parser throws; the exception
            // then propagates and the remaining parsers are not tried.
            stream.mark(5 * 1024 * 1024)
            for (parser in parsers) {
                try {
                    t = (parser as cb.e_2).b(stream, resourceId)
                } finally {
                    stream.reset()
                }
                if (t != -1) {
                    return t
                }
            }

            return -1
        }

        /**
         * Works like getBaseEndpoint but reads a separate resource and has its own fixed fallback.
         */
        fun getAssetEndpoint(application: IxveLioApplication): String {
            return try {
                application.getString(R.string.asset_endpoint)
            } catch (e: Exception) {
                "https://assets-dev.example/"
            }
        }

        /**
         * Copies the view's rotation, scale, translation and width as they are now, so later
         * changes are not reflected. Width is 0 before the view has been laid out.
         */
        fun getLayerTransformInfo(view: ImageView): NorviTraLayerTransformInfo {
            return NorviTraLayerTransformInfo(
                rotation = view.rotation,
                scaleX = view.scaleX,
                scaleY = view.scaleY,
                translationX = view.translationX,
                translationY = view.translationY,
                width = view.width
            )
        }

        /**
         * Works like getImageOrientation but returns an ImageType, where UNKNOWN plays the part of
         * -1. 5242880 is 5 × 1024 × 1024 bytes.
         */
        fun getImageType(parsers: ArrayList<*>, stream: InputStream?, arrayPool: fb.f_2): ImageType {
            if (stream == null) {
                return ImageType.UNKNOWN
            }
            val input = if (stream.markSupported()) stream else lb.v_2(stream, arrayPool)
            input.mark(5242880)
            for (parser in parsers) {
                val type: ImageType
                try {
                    type = (parser as cb.e_2).d(input)
                } finally {
                    input.reset()
                }
                if (type != ImageType.UNKNOWN) {
                    return type
                }
            }
            return ImageType.UNKNOWN
        }

        /**
         * The buffer form has no mark or reset; each parser gets the same ByteBuffer object, and
         * the first answer that is not UNKNOWN wins.
         */
        fun getImageTypeFromBuffer(parsers: ArrayList<*>, buffer: ByteBuffer?): ImageType {
            if (buffer == null) {
                return ImageType.UNKNOWN
            }
            for (parser in parsers) {
                val type = (parser as cb.e_2).c(buffer)
                if (type != ImageType.UNKNOWN) {
                    return type
                }
            }
            return ImageType.UNKNOWN
        }

        /**
         * Looks up a method named "unbox-impl" that takes no parameters. getDeclaredMethod does
         * not search superclasses. A missing method becomes ho.o1_2, with the class and descriptor
         * in the message.
         */
        fun getUnboxMethod(c1: Class<*>, descriptor: no.c_2): Method {
            return try {
                c1.getDeclaredMethod("unbox-impl")
            } catch (e: NoSuchMethodException) {
                throw ho.o1_2("No unbox method found in inline class: $c1 (calling $descriptor)")
            }
        }

        /**
         * Character.getType returns a general-category code, and only the seven listed codes give
         * true. Any other code, including the one for unassigned code points, gives false.
         */
        fun isPunctuation(codePoint: Int): Boolean {
            val type = Character.getType(codePoint)
            return type == 23 || type == 20 || type == 22 || type == 30 || type == 29 || type == 24 || type == 21
        }

        /**
         * Builds a new b3.o_2 by passing a.a with b.a, and a.b with b.b, each together with the
         * same f, to q2.d0_2.c.
         */
        fun lerpOffset(a: b3.o_2, b: b3.o_2, f: Float): b3.o_2 {
            return b3.o_2(q2.d0_2.c(a.a, b.a, f), q2.d0_2.c(a.b, b.b, f))
        }

        /**
         * Suspends until the ResumeTarget built around continuation resumes it, and returns
         * whatever value it is resumed with. The builder is given the uri and the target, and f()
         * is called on it before a() builds the request. The request is then handed to
         * l9.a_2.a(context).b. No cancellation handler is registered here.
         */
        suspend fun loadImageAwait(
            context: Context,
            uri: Uri
        ): Any? {
            return suspendCancellableCoroutine<Any?> { continuation ->
                val builder = w9.i_2(context)
                builder.c = uri
                builder.d = ResumeTarget(continuation, continuation, 0)
                builder.f()
                val request = builder.a()
                l9.a_2.a(context).b(request)
            }
        }

        @Composable
        fun countdownTimer(
            startTimeMillis: Long,
            durationMillis: Long,
            modifier: Modifier = Modifier,
            textStyle: TextStyle = MaterialTheme.typography.titleLarge,
            color: Color,
            onZero: () -> Unit
        ) {
            // Keyed on both inputs, so a new start or duration resets the count. The first value
            // comes from the wall clock and is floored and clamped at 0. Example: duration
            // 3,600,000 with 5,500 ms elapsed gives (3,600,000 - 5,500) / 1000 = 3594 s.
            var remainingTimeSeconds by remember(startTimeMillis, durationMillis) {
                mutableLongStateOf(
                    maxOf(
                        (durationMillis - (System.currentTimeMillis() - startTimeMillis)) / 1000,
                        0
                    )
                )
            }

            // Counts down by one each second without reading the clock again. When the loop ends,
            // onZero runs once for each key pair; a start that has already expired calls it on the
            // first run.
            LaunchedEffect(key1 = startTimeMillis, key2 = durationMillis) {
                while (remainingTimeSeconds > 0) {
                    delay(1000)
                    remainingTimeSeconds -= 1
                }
                onZero()
            }

            // Example: 3725 s gives hours 1, minutes 2 and seconds 5, shown as "01:02:05". 59 s
            // has no hours, so it shows as "00:59".
            val hours = remainingTimeSeconds / (60 * 60)
            val minutes = remainingTimeSeconds / 60 % 60
            val seconds = remainingTimeSeconds % 60

            val timeString = if (hours > 0) {
                String.format("%02d:%02d:%02d", hours, minutes, seconds)
            } else {
                String.format("%02d:%02d", minutes, seconds)
            }

            Text(
                text = timeString,
                modifier = modifier,
                color = color,
                fontWeight = z_2.j,
                style = textStyle
            )
        }

        /**
         * Changes the freshly built items in place and keeps the order of buildAdjustmentList, not
         * the order of adjustments. For each item the first saved entry with the same id wins;
         * items with no match keep their defaults, and saved ids with no item are ignored.
         */
        fun mapOrderedAdjustments(adjustments: List<LayerAdjust>): List<FilterItem> {
            val items = buildAdjustmentList()
            items.forEach { item ->
                val saved = adjustments.firstOrNull { it.id == item.id }
                if (saved != null) item.apply(saved.value)
            }
            return items
        }

        /**
         * Collects the task list with the lifecycle-aware collector and places an 8 dp spacer
         * above the list that TaskListContent(tasks, 4) builds.
         */
        @Composable
        fun enhanceVideoTaskList(viewModel: VideoTaskListViewModel = koinViewModel()) {
            val tasks = viewModel.tasks.collectAsStateWithLifecycle()
            Spacer(Modifier.height(8.dp))
            LazyColumn(content = TaskListContent(tasks, 4))
        }

        /**
         * When params is null, putAll is skipped and the event is returned without product_id.
         */
        fun purchaseFailedPopupEvent(productId: String): AnalyticsEvent {
            val event = AnalyticsEvent("POPUP_PURCHASED_FAILED")
            val bundle = bundleOf("product_id" to productId)
            event.params?.putAll(bundle)
            return event
        }

        /**
         * The thumbnail starts as null and is set to originPath after the first composition, so
         * the first frame has no image; a new originPath sets it again. isCompleted is remembered
         * without a key, so it keeps the first task's value. It is passed to the status parts as
         * isSelected, and its holder is passed to TaskCardClick.
         */
        @Composable
        fun enhanceVideoTaskCard(modifier: Modifier, task: EnhanceVideoTask, onClick: () -> Unit) {
            val thumbnail = remember { mutableStateOf<Any?>(null) }
            val isCompleted = remember { mutableStateOf(task.isCompleted) }
            val context = LocalContext.current
            LaunchedEffect(task.originPath) {
                thumbnail.value = task.originPath
            }
            // The 12 in RoundedCornerShape is a percentage of the card's size, and clickable comes
            // after the sizing so the whole card responds to taps.
            Card(
                modifier = modifier.then(Modifier.fillMaxWidth()).wrapContentHeight()
                    .clickable(onClick = TaskCardClick(onClick, task, context, isCompleted)),
                shape = RoundedCornerShape(12),
                colors = CardDefaults.cardColors(containerColor = Color.White),
                elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
            ) {
                Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    AsyncImage(model = thumbnail.value, contentDescription = null, modifier = Modifier.size(56.dp))
                    // weight(1f) gives the text column all the width left between the 56 dp
                    // thumbnail and the status icon.
                    Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
                        taskStatusText(isCompleted.value, task)
                    }
                    taskStatusIcon(isCompleted.value, task)
                }
            }
        }

        /**
         * The response code is turned into a string, so both bundle values are strings.
         */
        fun premiumPlanPurchaseFailedEvent(responseCode: Int, productId: String): AnalyticsEvent {
            val event = AnalyticsEvent("PREMIUM_PLAN_PURCHASED_FAILED")
            val bundle = bundleOf(
                "product_id" to productId,
                "response_code" to responseCode.toString()
            )
            event.params?.putAll(bundle)
            return event
        }

        @Composable
        fun enhanceVideoHomeSection(
            modifier: Modifier = Modifier,
            inputTask: EnhanceVideoTask,
            viewModel: VideoEnhancerViewModel = koinViewModel(),
            onClick: () -> Unit
        ) {
            val task = viewModel.task.collectAsStateWithLifecycle()
            // Starts at ON_ANY. The LaunchedEffect below passes each new value, the first ON_ANY
            // included, to viewModel.onLifecycleEvent.
            val lifecycleEvent = remember { mutableStateOf(Lifecycle.Event.ON_ANY) }
            val lifecycleOwner = LocalLifecycleOwner.current
            LaunchedEffect(lifecycleEvent.value) {
                viewModel.onLifecycleEvent(lifecycleEvent.value)
            }
            // Keyed on Unit, so LifecycleEffect is set up once for this composition; it receives
            // the view model, inputTask, the owner and the event holder.
            DisposableEffect(Unit, LifecycleEffect(viewModel, inputTask, lifecycleOwner, lifecycleEvent, 2))
            // The card shows viewModel.task, not inputTask, and appears only when that task's id
            // is not blank.
            if (!task.value.taskId.isBlank()) {
                enhanceVideoTaskCard(
                    modifier.padding(horizontal = 16.dp),
                    task.value,
                    ClickAction(onClick, 4)
                )
            }
        }

        /**
         * Reads from the cursor's current position to its end and returns the rows sorted by
         * j8.c_2's natural order; an empty cursor gives an empty list. A column that is missing
         * has index -1. The cursor is not closed here, so the caller still owns it.
         */
        fun readForeignKeys(cursor: Cursor): List<j8.c_2> {
            val idColumnIndex = cursor.getColumnIndex("id")
            val seqColumnIndex = cursor.getColumnIndex("seq")
            val fromColumnIndex = cursor.getColumnIndex("from")
            val toColumnIndex = cursor.getColumnIndex("to")

            val ret: MutableList<j8.c_2> = ArrayList()
            while (cursor.moveToNext()) {
                val id = cursor.getInt(idColumnIndex)
                val seq = cursor.getInt(seqColumnIndex)
                val from = cursor.getString(fromColumnIndex)
                val to = cursor.getString(toColumnIndex)
                ret.add(j8.c_2(id, seq, from, to))
            }
            return ret.sorted()
        }

        @Composable
        fun filterChip(text: String, selected: Boolean, onClick: (String) -> Unit) {
            // When selected, the chip gets a filled background; otherwise it gets a 1.5 dp outline
            // at 8% black. Both use a 40% rounded shape.
            val background = if (selected) {
                Modifier.background(Color(436239103), RoundedCornerShape(40))
            } else {
                Modifier.border(1.5.dp, Color.Black.copy(alpha = 0.08f), RoundedCornerShape(40))
            }
            val textColor = if (selected) Color(4278221567) else Color.Black.copy(alpha = 0.56f)
            // Padding comes after the background or border so it sits inside the shape, and
            // clickable comes last so the padded area responds. ChipClick(2, text, onClick) is
            // given the chip's text.
            Text(
                text = text,
                modifier = background.padding(horizontal = 12.dp, vertical = 8.dp)
                    .clickable(onClick = ChipClick(2, text, onClick)),
                color = textColor,
                style = MaterialTheme.typography.labelMedium
            )
        }

        fun readIndexInfo(db: m8.d_2, name: String, unique: Boolean): j8.d_2? {
            db.k("PRAGMA index_xinfo(`$name`)").use { cursor ->
                val seqnoIndex = cursor.getColumnIndex("seqno")
                val cidIndex = cursor.getColumnIndex("cid")
                val nameIndex = cursor.getColumnIndex("name")
                val descIndex = cursor.getColumnIndex("desc")
                if (descIndex == -1 || seqnoIndex == -1 || cidIndex == -1 || nameIndex == -1) return null

                // Both maps are keyed by seqno, so columns and orders come out in seqno order
                // whatever the row order is. Example: rows (seqno 1, "b", desc 1) and (seqno 0,
                // "a", desc 0) give columns [a, b] and orders [ASC, DESC].
                val columnsMap = TreeMap<Int, String>()
                val ordersMap = TreeMap<Int, String>()
                while (cursor.moveToNext()) {
                    // In SQLite's index_xinfo, a negative cid marks the rowid or an expression, so
                    // only named columns are kept.
                    if (cursor.getInt(cidIndex) < 0) {
                        continue
                    }
                    val number = cursor.getInt(seqnoIndex)
                    val string = cursor.getString(nameIndex)
                    val order = if (cursor.getInt(descIndex) > 0) "DESC" else "ASC"
                    columnsMap[number] = string
                    ordersMap[number] = order
                }
                return j8.d_2(name, columnsMap.values.toList(), ordersMap.values.toList(), unique)
            }
        }

        @Composable
        fun passportFilterBar(
            templates: List<PassportTemplate>,
            selectedCountry: String,
            selectedType: String,
            countryCallback: (String) -> Unit,
            typeCallback: (String) -> Unit
        ) {
            val showCountryPicker = remember { mutableStateOf(false) }
            Row(
                Modifier.fillMaxWidth().height(58.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The country chip appears only when selectedCountry is not blank.
                // CountryClick(17, ...) receives the picker flag.
                val country = if (selectedCountry.isBlank()) null else selectedCountry
                if (country != null) {
                    Row(
                        Modifier.padding(start = 8.dp)
                            .clickable(onClick = CountryClick(17, selectedCountry, showCountryPicker)),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = countryNameToFlag(country) + " " + country,
                            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                            color = Color.Black,
                            style = MaterialTheme.typography.labelLarge
                        )
                        Image(
                            painterResource(R.drawable.ic_arrow_down_black_8dp),
                            "",
                            Modifier.padding(end = 4.dp)
                        )
                    }
                }
                // Takes the types of templates that match the selected country, or of all
                // templates when selectedCountry is empty. distinct keeps the order of first
                // occurrence.
                val documentTypes = templates
                    .filter { selectedCountry.length == 0 || selectedCountry == it.country }
                    .map { it.documentType }
                    .distinct()
                // The type row appears only when there is more than one type, so a country with a
                // single document type shows no type chips.
                if (documentTypes.size > 1) {
                    LazyRow(
                        Modifier.fillMaxWidth(),
                        content = FilterActions(documentTypes, selectedType, typeCallback, 6)
                    )
                }
            }
            if (showCountryPicker.value) {
                // Countries are taken from all templates, with a null country becoming "" and
                // duplicates removed. The callback and the flag are wrapped together in
                // ListActions(20, ...).
                val countries = templates.map { it.country ?: "" }.distinct()
                countryPickerDialog(countries, selectedCountry, ListActions(20, countryCallback, showCountryPicker))
            }
        }

        /**
         * Acts only when there is a drawable and a stateful tint; otherwise nothing changes. The
         * tint is resolved against the layout's state followed by the button's state, so [a, b]
         * and [c] give [a, b, c]. The drawable is mutated before tinting so the single resolved
         * color does not reach other users of the same drawable.
         */
        fun refreshIconTint(layout: TextInputLayout, button: CheckableImageButton, tint: ColorStateList?) {
            val drawable = button.drawable
            if (button.drawable != null && tint != null && tint.isStateful) {
                val layoutState = layout.drawableState
                val buttonState = button.drawableState
                val length = layoutState.size
                val state = layoutState.copyOf(layoutState.size + buttonState.size)
                System.arraycopy(buttonState, 0, state, length, buttonState.size)
                val color = tint.getColorForState(state, tint.defaultColor)
                val mutated = drawable.mutate()
                DrawableCompat.setTintList(mutated, ColorStateList.valueOf(color))
                button.setImageDrawable(mutated)
            }
        }

        @OptIn(ExperimentalMaterial3Api::class)
        @Composable
        fun passportTemplateScreen(
            viewModel: PassportTemplateViewModel,
            navController: NavHostController,
            onTemplateSelected: (PassportTemplate) -> Unit
        ) {
            // collectAsState is not lifecycle-aware. The filtered list is rebuilt on every
            // recomposition.
            val templates = viewModel.templates.collectAsState().value
            val selectedCountry = viewModel.selectedCountry.collectAsState().value
            val selectedType = viewModel.selectedType.collectAsState().value
            val filtered = ArrayList<PassportTemplate>()
            for (template in templates) {
                // A template is kept only when every non-blank selection matches it; a null or
                // blank selection turns that filter off. Example: country "US" with a blank type
                // keeps all US templates.
                if (!selectedCountry.isNullOrBlank() && selectedCountry != template.country ||
                    !selectedType.isNullOrBlank() && selectedType != template.documentType
                ) {
                    continue
                }
                filtered.add(template)
            }
            // Runs once when the screen enters composition, using templates as read then. Loading
            // starts in viewModelScope on IO, so it outlives this composable; if templates are
            // still empty later, there is no second attempt.
            LaunchedEffect(Unit) {
                if (templates.isNullOrEmpty()) {
                    viewModel.setLoading(true)
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.loadTemplates()
                    }
                }
            }
            Column(
                Modifier.fillMaxSize().systemBarsPadding().background(Color.White, RectangleShape),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                TopAppBar(
                    title = { Text(stringResource(R.string.home_all_tool_passport_maker)) },
                    navigationIcon = {
                        IconButton(onClick = { navController.popBackStack() }) {
                            Icon(Icons.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = Color.White,
                        scrolledContainerColor = Color.Unspecified,
                        navigationIconContentColor = Color.Unspecified,
                        titleContentColor = Color.Unspecified,
                        actionIconContentColor = Color.Unspecified
                    )
                )
                // The "all" label is read here and passed to FilterActions together with the view
                // model and the current type.
                val allLabel = stringResource(R.string.anime_category_all)
                passportFilterBar(
                    templates,
                    selectedCountry,
                    selectedType,
                    ViewModelCallback(viewModel, 22),
                    FilterActions(viewModel, selectedType, allLabel, 5)
                )
                HorizontalDivider(Modifier.fillMaxWidth(), color = Color.Black.copy(alpha = 0.06f))
                templateGrid(filtered, onTemplateSelected)
            }
        }

        /**
         * The button is focusable with either a click or a long-click listener. It is clickable
         * and pressable only with click listeners, and long-clickable only with a non-null
         * listener. Accessibility importance follows focusability. Example: a long-click listener
         * alone gives focusable, long-clickable and not clickable.
         */
        fun setIconClickable(button: CheckableImageButton, listener: View.OnLongClickListener?) {
            val hasOnClickListeners = ViewCompat.hasOnClickListeners(button)
            val longClickable = listener != null
            val clickable = hasOnClickListeners || longClickable
            button.isFocusable = clickable
            button.isClickable = hasOnClickListeners
            button.setPressable(hasOnClickListeners)
            button.isLongClickable = longClickable
            ViewCompat.setImportantForAccessibility(
                button,
                if (clickable) ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES else ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO
            )
        }

        @Composable
        fun templateGrid(templates: ArrayList<PassportTemplate>, onTemplateSelected: (PassportTemplate) -> Unit) {
            // Two fixed columns; the background is drawn first and the grid then fills the space.
            // ListActions(19, ...) builds the cells from templates.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.background(Color(1089729524), RectangleShape).then(Modifier.fillMaxSize()),
                contentPadding = PaddingValues(start = 10.dp, top = 12.dp, end = 10.dp, bottom = 12.dp),
                content = ListActions(19, templates, onTemplateSelected)
            )
        }

        fun premiumPlanPurchasingEvent(productId: String): AnalyticsEvent {
            val event = AnalyticsEvent("PREMIUM_PLAN_PURCHASING")
            val bundle = bundleOf("product_id" to productId)
            event.params?.putAll(bundle)
            return event
        }

        @Composable
        fun limitedDealHeader(
            discountText: String,
            durationMillis: Long,
            startTimeMillis: Long,
            config: LimitedDealConfig?,
            onCountdownEnded: () -> Unit,
            modifier: Modifier = Modifier
        ) {
            Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
                val typography = MaterialTheme.typography
                Text(
                    text = stringResource(R.string.popup_limited_deal_title_sale_off),
                    color = Color.White,
                    fontWeight = z_2.j,
                    style = typography.displaySmall.copy(
                        fontSize = 36.sp,
                        lineHeight = 32.sp,
                        platformStyle = q2.w_2()
                    )
                )
                // A null config gives two whites, so the discount text shows as flat white.
                val brushColors = config?.discountPercentBrushColors ?: listOf(Color.White, Color.White)
                Text(
                    text = discountText,
                    fontWeight = z_2.j,
                    style = typography.displayMedium.copy(
                        brush = Brush.horizontalGradient(brushColors),
                        fontSize = 60.sp,
                        letterSpacing = 0.sp,
                        lineHeight = 54.sp,
                        platformStyle = q2.w_2()
                    )
                )
                // Example: 5,400,000 ms gives 5400 s, which is minutes 30 and hours 1, shown as
                // "1h30m". 3,600,000 gives "1h", and 59,000 gives "0m". A duration of zero or less
                // shows the miss-it text and no timer.
                if (durationMillis > 0L) {
                    val totalSeconds = durationMillis / 1000
                    val minutes = totalSeconds / 60 % 60
                    val hours = totalSeconds / 3600
                    val duration = if (hours == 0L) {
                        "${minutes}m"
                    } else if (minutes == 0L) {
                        "${hours}h"
                    } else {
                        "${hours}h${minutes}m"
                    }
                    Text(
                        text = stringResource(R.string.popup_limited_deal_only_for, duration),
                        color = Color.White,
                        fontWeight = z_2.j,
                        textAlign = TextAlign.Center,
                        style = typography.bodyMedium
                    )
                    Spacer(Modifier.height(4.dp))
                    // countdownTimer is keyed on start and duration, so new deal values restart
                    // it, and onCountdownEnded runs when it reaches zero.
                    countdownTimer(
                        startTimeMillis = startTimeMillis,
                        durationMillis = durationMillis,
                        color = Color.White,
                        onZero = onCountdownEnded
                    )
                } else {
                    Text(
                        text = stringResource(R.string.popup_limited_deal_body_miss_it),
                        color = Color.White,
                        fontWeight = z_2.j,
                        textAlign = TextAlign.Center,
                        style = typography.bodyMedium
                    )
                }
            }
        }

        fun premiumPlanClickSubscribeEvent(productId: String): AnalyticsEvent {
            val event = AnalyticsEvent("PREMIUM_PLAN_CLICK_SUBSCRIBE")
            val bundle = bundleOf("product_id" to productId)
            event.params?.putAll(bundle)
            return event
        }

        @Composable
        fun limitedDealBottomBanner(
            data: LimitedDealData?,
            onDismissRequest: () -> Unit,
            onSubscribeClick: () -> Unit,
            modifier: Modifier = Modifier
        ) {
            Box(Modifier.fillMaxWidth()) {
                val eventLogger = DealLocals.tracker.current
                // The 72 dp gradient bar sits at the bottom; all of it is tappable and sends
                // onSubscribeClick through DealClickAction with the tracker from DealLocals.
                Box(
                    Modifier.align(Alignment.BottomCenter).then(Modifier.fillMaxWidth()).height(72.dp)
                        .background(
                            Brush.horizontalGradient(
                                listOf(Color(4286054375), Color(4280840703), Color(4293283839))
                            ),
                            RoundedCornerShape(36)
                        )
                        .clickable(onClick = DealClickAction(onSubscribeClick, eventLogger))
                )
                // The row is aligned to the bottom, so the banner image can rise above the bar
                // when it is taller than 72 dp.
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Bottom) {
                    AsyncImage(model = data?.config?.bottomBannerUrl, contentDescription = null)
                    Column(Modifier.padding(bottom = 16.dp).weight(1f)) {
                        // A null data object or a null discount fills the title with "".
                        Text(
                            text = stringResource(R.string.bottom_limited_deal_title, data?.discount ?: ""),
                            color = Color.White,
                            fontWeight = z_2.j,
                            style = MaterialTheme.typography.titleMedium
                        )
                        Text(
                            text = stringResource(R.string.bottom_limited_deal_subtitle),
                            color = Color.White,
                            fontWeight = z_2.g,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    Image(
                        painterResource(R.drawable.ic_arrow_right_white_24dp),
                        null,
                        Modifier.padding(end = 16.dp, bottom = 24.dp).size(24.dp)
                    )
                }
                // A 20 dp circular close button sits at the top start and passes onDismissRequest
                // and the tracker to DealClickAction(…, 1).
                Surface(
                    onClick = DealClickAction(eventLogger, onDismissRequest, 1),
                    modifier = Modifier.align(Alignment.TopStart).size(20.dp),
                    shape = CircleShape,
                    color = Color.Black.copy(alpha = 0.4f)
                ) {
                    Icon(Icons.Filled.Close, contentDescription = null, tint = Color.White)
                }
            }
        }

        /**
         * Always throws and never returns normally.
         */
        fun throwIllegalArgument(message: String) {
            throw IllegalArgumentException(message)
        }

        @Composable
        fun limitedDealDialog(
            limitedDealData: LimitedDealData,
            onDismissRequest: () -> Unit,
            onSubscribeClick: () -> Unit
        ) {
            // A dismiss request from the dialog goes straight to onDismissRequest; h3.s_2(3)
            // supplies the dialog properties.
            Dialog(onDismissRequest = onDismissRequest, properties = h3.s_2(3)) {
                limitedDealBottomBanner(limitedDealData, onDismissRequest, onSubscribeClick)
            }
        }

        /**
         * Returns null when toInlineClass finds no class. If cq.a1_2.e(type) fails, the class is
         * returned. Otherwise the underlying type from op.h_2.e must exist and fail both cq.a1_2.e
         * and ko.h_2.F for the class to be returned; in every other case the result is null.
         */
        fun getJavaClassOf(type: y_2): Class<*>? {
            val inlineClass = toInlineClass(type.t0().e()) ?: return null
            if (!cq.a1_2.e(type)) {
                return inlineClass
            }
            val underlying = op.h_2.e(type) ?: return null
            if (!cq.a1_2.e(underlying) && !ko.h_2.F(underlying)) {
                return inlineClass
            }
            return null
        }

        @Composable
        fun clickableSurface(
            onClick: () -> Unit,
            modifier: Modifier,
            enabled: Boolean = true,
            shape: Shape,
            color: Color,
            contentColor: Color,
            border: BorderStroke? = null,
            elevation: Dp,
            interactionSource: MutableInteractionSource,
            content: @Composable () -> Unit
        ) {
            // Adds this elevation to the one inherited from above, so nested surfaces see the
            // running total.
            val absoluteElevation = androidx.compose.material.LocalAbsoluteElevation.current + elevation
            CompositionLocalProvider(
                androidx.compose.material.LocalContentColor provides contentColor,
                androidx.compose.material.LocalAbsoluteElevation provides absoluteElevation
            ) {
                // Order matters. The shadow comes before the clip and uses clip = false so it is
                // not cut off, the border and background use the same shape, and the clip comes
                // before clickable so the indication stays inside the shape.
                Box(
                    modifier
                        .shadow(elevation, shape, clip = false)
                        .then(if (border != null) Modifier.border(border, shape) else Modifier)
                        .background(color, shape)
                        .clip(shape)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = LocalIndication.current,
                            enabled = enabled,
                            onClick = onClick
                        ),
                    propagateMinConstraints = true
                ) {
                    content()
                }
            }
        }

        /**
         * Returns null unless descriptor is a no.e_2 that passes op.h_2.b. If ho.x1_2.l then finds
         * no class, it throws ho.o1_2 naming the class and its id.
         */
        fun toInlineClass(descriptor: no.j?): Class<*>? {
            if (descriptor !is no.e_2 || !op.h_2.b(descriptor)) {
                return null
            }
            return ho.x1_2.l(descriptor)
                ?: throw ho.o1_2(
                    "Class object for the class " + descriptor.name + " cannot be found (classId=" +
                        sp.d_2.f(descriptor as no.g_2) + ")"
                )
        }

        /**
         * Precedence: a failed task shows the warning icon, an unfinished task shows a progress
         * ring and returns early, and a finished task shows the arrow when isSelected and the
         * loaded icon otherwise.
         */
        @Composable
        fun taskStatusIcon(isSelected: Boolean, task: EnhanceVideoTask) {
            val icon = if (task.isFailedAITask) {
                R.drawable.ic_warning_red_32dp
            } else if (!task.isCompleted) {
                androidx.compose.material.CircularProgressIndicator(
                    progress = task.progress.toFloat() / 100,
                    modifier = Modifier.size(32.dp),
                    color = AppColors.progress,
                    strokeWidth = 3.dp,
                    backgroundColor = ThemeColors.track,
                    strokeCap = StrokeCap.Butt
                )
                return
            } else if (isSelected) {
                R.drawable.ic_circle_arrow_right_blue_32dp
            } else {
                R.drawable.ic_video_loaded_black_32dp
            }
            AsyncImage(model = icon, contentDescription = "", modifier = Modifier.size(32.dp))
        }

        /**
         * Follows the same precedence as taskStatusIcon; unfinished tasks show their progress
         * number in the subtitle.
         */
        @Composable
        fun taskStatusText(isSelected: Boolean, task: EnhanceVideoTask) {
            val text = if (task.isFailedAITask) {
                stringResource(R.string.process_failed_message)
            } else if (!task.isCompleted) {
                stringResource(R.string.video_enhancer_home_card_subtitle_inprogress, task.progress)
            } else if (isSelected) {
                finishedTaskText(task, task.timeLeftToDownloadInMinute.toInt())
                // Returns right away so the plain Text below is not drawn as well.
                return
            } else {
                "100%... " + stringResource(R.string.popup_loading_finishing)
            }
            Text(text, style = MaterialTheme.typography.bodySmall)
        }

        /**
         * Walks the semantics tree depth-first. It reports nodes that can scroll and then recurses
         * into them with a greater depth, while nodes that cannot scroll have their children
         * searched at the same depth.
         */
        fun collectScrollableNodes(node: o2.n_2, depth: Int, callback: ScrollableNodeCollector) {
            val stack = y0.d_2(arrayOfNulls<o2.n_2>(16))
            var children = node.g(false, false, false)
            outer@ while (true) {
                // Adds the current children at the end of stack, using stack.c as the insert
                // position; the loop below takes entries from that end.
                stack.c(stack.c, children)
                while (stack.l()) {
                    val child = stack.n(stack.c - 1) as o2.n_2
                    // Nodes that fail i2.v2_2.y and nodes whose properties hold o2.q_2.i are
                    // skipped together with everything under them.
                    if (!i2.v2_2.y(child)) {
                        continue
                    }
                    val config = child.d
                    val properties = config.a
                    if (properties.containsKey(o2.q_2.i)) {
                        continue
                    }
                    val coordinator = child.c()
                        ?: com.bumptech.glide.f_2.K("Expected semantics node to have a coordinator.")
                    val bounds = android.support.v4.media.session.a_2.V(f2.d1_2.e(coordinator))
                    // Skip nodes with empty bounds
                    if (bounds.a < bounds.c && bounds.b < bounds.d) {
                        // A node is reported only when it has the scroll action and a range whose
                        // b lambda returns more than 0.
                        val scrollAction = g9.g_2.y(config, o2.i_2.e) as Function2<*, *, *>?
                        val scrollRange = properties[o2.q_2.p] as o2.h_2?
                        if (scrollAction != null && scrollRange != null &&
                            ((scrollRange.b as () -> Any?).invoke() as Number).toFloat() > 0.0f
                        ) {
                            // Depth rises only at reported nodes; it counts nested scrollable
                            // containers, not tree levels.
                            val childDepth = depth + 1
                            callback.invoke(n2.k_2(child, childDepth, bounds, coordinator))
                            collectScrollableNodes(child, childDepth, callback)
                            continue
                        }
                        // A node that cannot scroll has its children added, and the outer loop
                        // starts again to push them.
                        children = child.g(false, false, false)
                        continue@outer
                    }
                }
                // Reached once the inner loop ends, that is when stack.l() no longer holds.
                return
            }
        }

        @Composable
        fun finishedTaskText(task: EnhanceVideoTask, minutesLeft: Int) {
            // Starts from the minutesLeft given at first composition and is not keyed, so a new
            // argument does not reset it.
            val remainingMinutes = remember { mutableIntStateOf(minutesLeft) }
            LaunchedEffect(Unit) {
                while (remainingMinutes.intValue > 0) {
                    delay(60_000)
                    // Reads the task's field again each minute; once the value reaches 0 the loop
                    // stops and the text no longer updates.
                    remainingMinutes.intValue = task.timeLeftToDownloadInMinute.toInt()
                }
            }
            // Example: 135 gives "2h15m", 120 gives "2h", 45 gives "45m", and 0 gives "".
            val hours = remainingMinutes.intValue / 60
            val minutes = remainingMinutes.intValue % 60
            var time = ""
            if (hours > 0) {
                time = "${hours}h"
            }
            if (minutes > 0) {
                time = "$time${minutes}m"
            }
            val builder = AnnotatedString.Builder()
            val message = stringResource(R.string.video_enhancer_home_card_subtitle_finished, time)
            // Styles the first place where time appears in the message. An empty time is found at
            // index 0, which gives a style range of zero length.
            val start = message.indexOf(time)
            builder.append(message)
            builder.addStyle(
                SpanStyle(color = AppColors.highlight, fontWeight = z_2.d),
                start,
                time.length + start
            )
            val text = builder.toAnnotatedString()
            Text(text, style = MaterialTheme.typography.bodySmall)
        }

        /**
         * Starts at depth 0, so the first scrollable nodes found under the root are reported at
         * depth 1.
         */
        fun forEachScrollableNode(node: o2.n_2, callback: ScrollableNodeCollector) {
            collectScrollableNodes(node, 0, callback)
        }

        fun logTask(task: kr.a_2, queue: kr.b_2, message: String) {
            // "%-22s" pads the message on the right to 22 characters, so the colons line up, as in
            // "<queue.b> <message…> : <task.a>", logged through kr.c_2.i.fine.
            kr.c_2.i.fine(queue.b + " " + String.format("%-22s", message) + ": " + task.a)
        }

        fun applyIconTint(
            layout: TextInputLayout,
            button: CheckableImageButton,
            tint: ColorStateList?,
            mode: PorterDuff.Mode?
        ) {
            var drawable = button.drawable
            if (drawable != null) {
                // The drawable is mutated before any tint is set, so tinting changes only this
                // button's copy.
                drawable = drawable.mutate()
                // A stateful tint is resolved against the layout's states followed by the button's
                // states into one color, as in refreshIconTint.
                if (tint != null && tint.isStateful) {
                    val layoutState = layout.drawableState
                    val buttonState = button.drawableState
                    val length = layoutState.size
                    val state = layoutState.copyOf(layoutState.size + buttonState.size)
                    System.arraycopy(buttonState, 0, state, length, buttonState.size)
                    DrawableCompat.setTintList(
                        drawable,
                        ColorStateList.valueOf(tint.getColorForState(state, tint.defaultColor))
                    )
                } else {
                    // A tint list that is not stateful, or a null one, is applied as it is.
                    DrawableCompat.setTintList(drawable, tint)
                }
                // The tint mode changes only when a mode is given; null leaves it as it was.
                if (mode != null) {
                    DrawableCompat.setTintMode(drawable, mode)
                }
            }
            // Compares identity, so the drawable is set again only when mutate returned a new
            // instance; with no drawable both sides are null and nothing is set.
            if (button.drawable !== drawable) {
                button.setImageDrawable(drawable)
            }
        }

        fun viewState(view: View): Int {
            // A fully transparent view that is still VISIBLE returns 4, the same as INVISIBLE.
            if (view.alpha == 0.0f && view.visibility == View.VISIBLE) {
                return 4
            }
            // VISIBLE gives 2 and GONE gives 3; any other visibility value throws.
            return when (val visibility = view.visibility) {
                View.VISIBLE -> 2
                View.INVISIBLE -> 4
                View.GONE -> 3
                else -> throw IllegalArgumentException("Unknown visibility $visibility")
            }
        }

        /**
         * Builds seven new items on every call, which mapOrderedAdjustments relies on because it
         * changes them. Opacity passes 0 and then 100 as its extra floats, vignette passes 100 and
         * then 0, and the others use FilterItem's defaults.
         */
        fun buildAdjustmentList(): List<FilterItem> {
            return listOf(
                FilterItem(
                    "opacity", hn.g0_2(1.0f),
                    R.string.editor_tool_filter_opacity, R.drawable.ic_opacity_gray_32dp, 0.0f, 100.0f
                ),
                FilterItem(
                    "brightness", hn.e_2(),
                    R.string.editor_tool_adjustment_brightness, R.drawable.ic_adjustment_brightness_32
                ),
                FilterItem(
                    "contrast", hn.i_2(1.0f),
                    R.string.editor_tool_adjustment_contrast, R.drawable.ic_adjustment_contrast_32
                ),
                FilterItem(
                    "warmth", hn.b1_2(),
                    R.string.editor_tool_adjustment_warmth, R.drawable.ic_adjustment_warmth_32
                ),
                FilterItem(
                    "saturation", hn.k0_2(),
                    R.string.editor_tool_adjustment_saturation, R.drawable.ic_adjustment_saturation_32
                ),
                FilterItem(
                    "vignette",
                    hn.a1_2(PointF(0.5f, 0.5f), floatArrayOf(0.0f, 0.0f, 0.0f), 1.0f, 1.0f),
                    R.string.editor_tool_adjustment_vignette, R.drawable.ic_adjustment_vignette_32, 100.0f, 0.0f
                ),
                FilterItem(
                    "sharpness", hn.m0_2(),
                    R.string.editor_tool_adjustment_clarity, R.drawable.ic_adjustment_clarity_32
                ),
            )
        }

        /**
         * Returns null whenever DebugSession.ENABLED is false.
         */
        fun createIfEnabled(): DebugSession? {
            return if (DebugSession.ENABLED) DebugSession() else null
        }

        /**
         * Calls handler with debugTag; if it throws, the wrapped exception is passed to
         * handleCoroutineException with the given context, here named cause. When the handler
         * succeeds nothing else happens.
         */
        fun sendUndelivered(handler: (Any?) -> Unit, debugTag: Any?, cause: CoroutineContext) {
            handleUndelivered(handler, debugTag, null)?.let {
                handleCoroutineException(cause, it)
            }
        }

        /**
         * If addon throws and there is no existing cause, or that cause's own cause is the same
         * throwable, it returns a new k1_2 wrapping the throwable and naming debugTag. Otherwise
         * the throwable is added to cause as suppressed and cause is returned. When addon
         * succeeds, cause comes back unchanged.
         */
        fun handleUndelivered(
            addon: (Any?) -> Unit,
            debugTag: Any?,
            cause: androidx.datastore.preferences.protobuf.k1_2?
        ): androidx.datastore.preferences.protobuf.k1_2? {
            try {
                addon(debugTag)
            } catch (e: Throwable) {
                if (cause == null || cause.cause === e) {
                    return androidx.datastore.preferences.protobuf.k1_2(
                        "Exception in undelivered element handler for $debugTag", e, 18
                    )
                }
                cause.addSuppressed(e)
            }
            return cause
        }

        /**
         * Passes no existing cause, so the result is null on success and a new wrapper when
         * handler throws.
         */
        fun callSafely(handler: (Any?) -> Unit, debugTag: Any?): androidx.datastore.preferences.protobuf.k1_2? {
            return handleUndelivered(handler, debugTag, null)
        }
    }
}
