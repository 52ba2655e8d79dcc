/*
 * Compose functions show a media asset as a photo or a video inside a box and page through a list
 * of assets, and plain helpers cover lifecycle callbacks, color math, theme attributes,
 * subscription period text, scrolling and file URIs. showAssetList builds a pager state from the
 * selected asset and the asset list. showAsset picks showPhoto or showVideo by the asset's
 * MediaType. showVideo wires a remembered ExoPlayer to effects, an embedded view and
 * observeLifecycle. Each composable packs change bits for each parameter into a dirty mask, caches
 * values through composer.G and composer.b0, and hands the scope from composer.r a restart object
 * built from its own arguments.
 */
package asset.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.icu.text.RelativeDateTimeFormatter
import android.net.Uri
import android.util.TypedValue
import android.view.View
import androidx.compose.foundation.layout.FillElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.media3.exoplayer.ExoPlayer
import app.compose.editor.PageCountLambda
import app.compose.editor.TopBarContent
import app.eraser.ui.AssetPagerContent
import app.eraser.ui.LifecycleObserverRestart
import app.eraser.ui.PlayerDisposableEffect
import app.home.AssetListRestart
import app.home.AssetPhotoRestart
import app.home.PausedAssetContent
import app.painting.AssetPickerViewModel
import app.painting.AssetPlayerEffect
import app.painting.AssetViewRestart
import app.painting.PlayerToggleAction
import app.eraser.ui.PlayerViewFactory
import app.painting.PlayingStateEffect
import app.restyle.LifecycleObserverEffect
import java.io.File
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlin.coroutines.coroutineContext
import media2.MediaAsset
import media2.MediaType
import ixvelio.app.remove.R
import x.o1_2
import x.p1_2
import x.r1_2
import x.s1_2
import z.u0_2
import z.v1_2
import z.x0_2

// Box that shows the asset either as a photo or as a video player.
fun showAsset(
    asset: MediaAsset,
    isPlaying: Boolean,
    modifier: i1.o_2,
    composer: w0.o_2,
    changed: Int
) {
    composer.T(-706073278)
    // The first parameter uses bits 0x7 of changed: when they are zero, composer.h(asset) adds 4
    // or 2; otherwise changed is used as given.
    var dirty = if ((changed and 6) == 0) {
        (if (composer.h(asset)) 4 else 2) or changed
    } else {
        changed
    }
    // isPlaying follows the same rule in bits 0x70 (32 or 16), and modifier in bits 0x380 (256 or
    // 128).
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.g(isPlaying)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.f(modifier)) 256 else 128)
    }
    // Mask 0x93 keeps the bits 2, 16 and 128 plus bit 1, and it equals 146 only when every
    // parameter reported the lower value and bit 1 is clear; only then, with composer.x() true, is
    // the body skipped through composer.L().
    if ((dirty and 0x93) == 146 && composer.x()) {
        composer.L()
    } else {
        val measurePolicy = c0.r_2.e(i1.b_2.e, false)
        val compositeKeyHash = composer.P
        val localMap = composer.m()
        val materialized = com.facebook.appevents.h_2.E(modifier, composer)
        val nodeFactory = h2.k_2.b
        composer.V()
        // composer.O chooses between composer.l(nodeFactory) and composer.e0(); the measure
        // policy, local map, key hash and modifier are then applied in that order.
        if (composer.O) {
            composer.l(nodeFactory)
        } else {
            composer.e0()
        }
        w0.p_2.U(measurePolicy, composer, h2.k_2.f)
        w0.p_2.U(localMap, composer, h2.k_2.e)
        val setCompositeKeyHash = h2.k_2.g
        if (composer.O || composer.G() != compositeKeyHash) {
            s8.a_2.p(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        w0.p_2.U(materialized, composer, h2.k_2.d)
        // Only PHOTO goes to showPhoto; any other MediaType goes to showVideo.
        if (asset.type == MediaType.PHOTO) {
            composer.R(-74924983)
            // dirty and 0xe forwards only asset's bits here, while the video branch forwards 0x7e
            // for asset and isPlaying; both pass a null modifier.
            showPhoto(asset, null, composer, dirty and 0xe)
            composer.p(false)
        } else {
            composer.R(-74860689)
            showVideo(asset, isPlaying, null, composer, dirty and 0x7e)
            composer.p(false)
        }
        composer.p(true)
    }
    // The restart object gets the original changed rather than dirty, with 0 as its last value,
    // where showVideo passes 1.
    val scope = composer.r()
    if (scope != null) {
        scope.d = AssetViewRestart(asset, isPlaying, modifier, changed, 0)
    }
}

fun showAssetList(
    assets: z7.b_2,
    viewModel: AssetPickerViewModel,
    selectedAssetId: Long?,
    onNavigateUp: () -> Unit,
    onAssetClick: (MediaAsset) -> Unit,
    modifier: i1.o_2?,
    composer: w0.o_2,
    changed: Int
) {
    composer.T(-1052685031)
    // For assets, bit 8 of changed chooses composer.h over composer.f before 4 or 2 is set.
    var dirty = if ((changed and 6) == 0) {
        (if (if ((changed and 8) == 0) composer.f(assets) else composer.h(assets)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.h(viewModel)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.f(selectedAssetId)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.h(onNavigateUp)) 2048 else 1024)
    }
    // 0x30000 is always ORed in for the modifier slot, so modifier is never tested on its own.
    val dirtyWithDefaults = (if ((changed and 0x6000) == 0) {
        dirty or (if (composer.h(onAssetClick)) 16384 else 8192)
    } else {
        dirty
    }) or 0x30000
    val resolvedModifier: i1.o_2?
    if ((0x12493 and dirtyWithDefaults) == 74898 && composer.x()) {
        composer.L()
        resolvedModifier = modifier
    } else {
        // Outside the skip path the caller's modifier is replaced by i1.l_2.a, which is also what
        // AssetListRestart receives.
        resolvedModifier = i1.l_2.a
        val uiState = pj.m_2.g(viewModel.uiState, composer)
        composer.R(1312069032)
        // 256 in bits 0x380 means composer.f(selectedAssetId) returned true above, and then the
        // initial page is recomputed even if one is already stored.
        val selectionChanged = (dirtyWithDefaults and 0x380) == 256
        var initialPage = composer.G()
        val empty = w0.l_2.a
        if (selectionChanged || initialPage == empty) {
            // Pager starts at the selected asset, or at the first page when it is not found.
            val iterator = (assets.c.value as y7.f0_2).c.iterator()
            // assets.c.value must be a y7.f0_2 and every element a MediaAsset, or the casts throw.
            var index = 0
            while (true) {
                if (!iterator.hasNext()) {
                    index = -1
                    break
                }
                val id = (iterator.next() as MediaAsset).id
                if (selectedAssetId != null && id == selectedAssetId) {
                    break
                }
                index++
            }
            // Example: ids 10, 20, 30 with selectedAssetId 30 stop at index 2, giving page 2; a
            // null or missing id ends at -1, and takeIf maps both -1 and 0 to 0.
            initialPage = index.takeIf { it > 0 } ?: 0
            composer.b0(initialPage)
        }
        val pageIndex = (initialPage as Number).toInt()
        composer.p(false)
        composer.R(1312076540)
        // assets counts as changed when its bits are 4, or when bit 8 is set and
        // composer.h(assets) is true; a fresh PageCountLambda over assets is then stored.
        val assetsChanged = (dirtyWithDefaults and 0xe) == 4 ||
            ((dirtyWithDefaults and 8) != 0 && composer.h(assets))
        var pageCount = composer.G()
        if (assetsChanged || pageCount == empty) {
            pageCount = PageCountLambda(assets, 1)
            composer.b0(pageCount)
        }
        val pageCountProvider = pageCount as () -> Int
        composer.p(false)
        // The page index and count provider both come from stored values, so the start page
        // follows selectedAssetId only when selectionChanged recomputed it.
        val pagerState = f0.n0_2.b(pageIndex, pageCountProvider, composer, 0, 2)
        // The top bar and pager content get the same pagerState and assets; onNavigateUp reaches
        // both, onAssetClick only the pager content. The last flag shifts the modifier slot down
        // by 15 into the first slot, and with 0x30000 always set that gives 6.
        t0.v2_2.a(
            resolvedModifier,
            e1.e_2.c(-957752363, TopBarContent(pagerState, assets, uiState, onNavigateUp, 1), composer),
            null,
            null,
            null,
            0,
            0L,
            0L,
            null,
            e1.e_2.c(1984006314, AssetPagerContent(pagerState, assets, onNavigateUp, onAssetClick), composer),
            composer,
            ((dirtyWithDefaults shr 15) and 0xe) or 0x30000030
        )
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = AssetListRestart(assets, viewModel, selectedAssetId, onNavigateUp, onAssetClick, resolvedModifier, changed)
    }
}

fun showPhoto(asset: MediaAsset, modifier: i1.o_2?, composer: w0.o_2, changed: Int) {
    var resolvedModifier = modifier
    composer.T(-1127718804)
    // Only asset is tested, and 0x30 marks the modifier slot as defaulted, so the 0x13 == 18 test
    // needs asset's bit 2 and a clear bit 1.
    val dirty = (if ((changed and 6) == 0) {
        (if (composer.h(asset)) 4 else 2) or changed
    } else {
        changed
    }) or 0x30
    if ((dirty and 0x13) == 18 && composer.x()) {
        composer.L()
    } else {
        resolvedModifier = i1.l_2.a
        val fillMaxSize: FillElement = androidx.compose.foundation.layout.d_2.c
        // The image is loaded from asset.uri with the fill element from d_2.c, and the caller's
        // modifier is not passed on.
        m9.p_2.c(asset.uri, null, fillMaxSize, null, null, composer, 48, 4088)
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = AssetPhotoRestart(asset, resolvedModifier, changed, 8)
    }
}

fun showVideo(
    asset: MediaAsset,
    isPlaying: Boolean,
    modifier: i1.o_2?,
    composer: w0.o_2,
    changed: Int
) {
    composer.T(1603742041)
    val dirty = if ((changed and 6) == 0) {
        changed or (if (composer.h(asset)) 4 else 2)
    } else {
        changed
    }
    // 0x180 marks modifier as defaulted, so only asset and isPlaying take part in the 0x93 == 146
    // skip test.
    val dirtyWithDefaults = (if ((changed and 0x30) == 0) {
        dirty or (if (composer.g(isPlaying)) 32 else 16)
    } else {
        dirty
    }) or 0x180
    val resolvedModifier: i1.o_2?
    if ((dirtyWithDefaults and 0x93) == 146 && composer.x()) {
        composer.L()
        resolvedModifier = modifier
    } else {
        val defaultModifier = i1.l_2.a
        // The box modifier is built from d_2.c through mc.m_2.f rather than from the incoming
        // modifier.
        val boxModifier = mc.m_2.f(androidx.compose.foundation.layout.d_2.c)
        val measurePolicy = c0.r_2.e(i1.b_2.e, false)
        val compositeKeyHash = composer.P
        val localMap = composer.m()
        val materialized = com.facebook.appevents.h_2.E(boxModifier, composer)
        val nodeFactory = h2.k_2.b
        composer.V()
        if (composer.O) {
            composer.l(nodeFactory)
        } else {
            composer.e0()
        }
        w0.p_2.U(measurePolicy, composer, h2.k_2.f)
        w0.p_2.U(localMap, composer, h2.k_2.e)
        val setCompositeKeyHash = h2.k_2.g
        if (composer.O || composer.G() != compositeKeyHash) {
            s8.a_2.p(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        w0.p_2.U(materialized, composer, h2.k_2.d)
        val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
        composer.R(-1887036287)
        var rememberedPlayer = composer.G()
        val empty = w0.l_2.a
        // The ExoPlayer is built from context only when nothing is stored yet; newPlayer.T(1) runs
        // once at creation, and later calls reuse the same player.
        if (rememberedPlayer == empty) {
            val newPlayer = q5.l_2(context).a()
            rememberedPlayer = newPlayer
            newPlayer.T(1)
            composer.b0(rememberedPlayer)
        }
        val player = rememberedPlayer as ExoPlayer
        composer.p(false)
        composer.R(-1887030816)
        // The asset effect is rebuilt when player or asset reports a change, and it reaches
        // w0.p_2.g with asset as first argument.
        val assetChanged = composer.h(player) or composer.h(asset)
        var playerEffect = composer.G()
        if (assetChanged || playerEffect == empty) {
            playerEffect = AssetPlayerEffect(player, asset, null)
            composer.b0(playerEffect)
        }
        val playerEffectBlock = playerEffect as Function2<*, *, *>
        composer.p(false)
        w0.p_2.g(asset, composer, playerEffectBlock)
        val playingKey: Boolean? = isPlaying
        composer.R(-1887025862)
        // Bits 0x70 equal to 32 mean composer.g(isPlaying) returned true above, so the stored
        // PlayingStateEffect then captures the new isPlaying.
        val playingChanged = ((dirtyWithDefaults and 0x70) == 32) or composer.h(player)
        var playingEffect = composer.G()
        if (playingChanged || playingEffect == empty) {
            playingEffect = PlayingStateEffect(isPlaying, player, null)
            composer.b0(playingEffect)
        }
        val playingEffectBlock = playingEffect as Function2<*, *, *>
        composer.p(false)
        w0.p_2.g(playingKey, composer, playingEffectBlock)
        composer.R(-1887018743)
        val viewChanged = composer.h(context) or composer.h(player)
        var viewFactory = composer.G()
        if (viewChanged || viewFactory == empty) {
            // The factory captures context and player, with 0 as its first value, and goes to
            // viewinterop.a_2.a as a (Context) -> View.
            viewFactory = PlayerViewFactory(0, context, player)
            composer.b0(viewFactory)
        }
        val playerViewFactory = viewFactory as (Context) -> View
        composer.p(false)
        androidx.compose.ui.viewinterop.a_2.a(playerViewFactory, null, null, composer, 0, 6)
        composer.R(-1886999767)
        val disposeChanged = composer.h(player)
        var disposableEffect = composer.G()
        if (disposeChanged || disposableEffect == empty) {
            // PlayerDisposableEffect is rebuilt only when player reports a change, and it reaches
            // w0.p_2.d with Unit as first argument.
            disposableEffect = PlayerDisposableEffect(player, 1)
            composer.b0(disposableEffect)
        }
        val disposableEffectBlock = disposableEffect as Function1<*, *>
        composer.p(false)
        w0.p_2.d(Unit, disposableEffectBlock, composer)
        composer.R(-1886995516)
        val firstActionChanged = composer.h(player)
        var firstAction = composer.G()
        if (firstActionChanged || firstAction == empty) {
            // The two PlayerToggleAction objects over the same player differ only by 0 and 1; the
            // one built with 0 is observeLifecycle's first argument, and the one with 1 is its
            // second.
            firstAction = PlayerToggleAction(player, 0)
            composer.b0(firstAction)
        }
        val firstPlayerAction = firstAction as () -> Unit
        composer.p(false)
        composer.R(-1886993243)
        val secondActionChanged = composer.h(player)
        var secondAction = composer.G()
        if (secondActionChanged || secondAction == empty) {
            secondAction = PlayerToggleAction(player, 1)
            composer.b0(secondAction)
        }
        val secondPlayerAction = secondAction as () -> Unit
        composer.p(false)
        observeLifecycle(firstPlayerAction, secondPlayerAction, composer, 0)
        // Content shown while the video is not playing.
        androidx.compose.animation.a_2.b(
            !isPlaying,
            null,
            v.i0_2.a(null, 3),
            v.i0_2.b(null, 3),
            null,
            e1.e_2.c(289111867, PausedAssetContent(asset, 4), composer),
            composer,
            200064,
            18
        )
        // composer.p(true) pairs with the composer.V() call made at the start of the box.
        composer.p(true)
        // resolvedModifier becomes i1.l_2.a, and AssetViewRestart below receives it with 1 as last
        // value.
        resolvedModifier = defaultModifier
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = AssetViewRestart(asset, isPlaying, resolvedModifier, changed, 1)
    }
}

// Registers the two actions with the current lifecycle owner.
fun observeLifecycle(
    firstAction: () -> Unit,
    secondAction: () -> Unit,
    composer: w0.o_2,
    changed: Int
) {
    composer.T(-250676870)
    var dirty = if ((changed and 6) == 0) {
        (if (composer.h(firstAction)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.h(secondAction)) 32 else 16)
    }
    if ((dirty and 0x13) == 18 && composer.x()) {
        composer.L()
    } else {
        // The value from c5.k_2.a is wrapped by w0.p_2.Q, and the wrapped value is cast to
        // androidx.lifecycle.e0_2.
        val lifecycleOwnerState = w0.p_2.Q(composer.k(c5.k_2.a), composer)
        val lifecycleOwner = lifecycleOwnerState.value as androidx.lifecycle.e0_2
        composer.R(-1350930396)
        // Bits 0x70 equal to 32 or 0xe equal to 4 mean secondAction or firstAction reported a
        // change above; either of these, or a change of the owner state, rebuilds the effect.
        val observerChanged = ((dirty and 0x70) == 32) or ((dirty and 0xe) == 4) or composer.f(lifecycleOwnerState)
        var observerEffect = composer.G()
        if (observerChanged || observerEffect == w0.l_2.a) {
            // LifecycleObserverEffect receives secondAction before firstAction, then the owner
            // state and 7, and w0.p_2.d gets the current owner first.
            observerEffect = LifecycleObserverEffect(secondAction, firstAction, lifecycleOwnerState, 7)
            composer.b0(observerEffect)
        }
        val observerEffectBlock = observerEffect as Function1<*, *>
        composer.p(false)
        w0.p_2.d(lifecycleOwner, observerEffectBlock, composer)
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = LifecycleObserverRestart(firstAction, secondAction, changed, 1)
    }
}

fun multiplyAlpha(color: Int, alpha: Int): Int {
    // Integer math scales the existing alpha: alpha 255 with 128 gives 128, and alpha 128 with 128
    // gives 16384 / 255 = 64.
    return v3.e_2.d(color, Color.alpha(color) * alpha / 255)
}

fun formatRelativeAge(resources: Resources, period: String): String {
    val fmt: RelativeDateTimeFormatter
    val d: `as`.q_2
    // Both getting the ICU formatter and parsing period through as.q_2.k are guarded, so any
    // exception goes to xx.b_2.a.f and "" is returned.
    try {
        fmt = RelativeDateTimeFormatter.getInstance()
        d = `as`.q_2.k(period)
    } catch (exception: Exception) {
        xx.b_2.a.f(exception)
        return ""
    }
    val periodType = d.a
    try {
        // Checks run from d.j() through d.i() and the week count down to d.f(), and the first
        // positive count wins. Counts above 1 are joined by a space to cw_years, cw_months or
        // cw_weeks, while exactly 1 uses ICU's PLAIN text for the unit, lowercased with
        // Locale.ROOT.
        if (d.j() > 0) {
            return if (d.j() > 1) {
                "${d.j()} ${resources.getString(R.string.cw_years)}"
            } else {
                val s: String =
                    fmt.format(RelativeDateTimeFormatter.Direction.PLAIN, RelativeDateTimeFormatter.AbsoluteUnit.YEAR)
                s.lowercase(Locale.ROOT)
            }
        }
        if (d.i() > 0) {
            return if (d.i() > 1) {
                "${d.i()} ${resources.getString(R.string.cw_months)}"
            } else {
                val s2: String =
                    fmt.format(RelativeDateTimeFormatter.Direction.PLAIN, RelativeDateTimeFormatter.AbsoluteUnit.MONTH)
                s2.lowercase(Locale.ROOT)
            }
        }
        // Example: with d.j() and d.i() both 0, a week count of 2 from periodType.a(d, as.r_2.e)
        // gives "2 " followed by the cw_weeks text.
        if (periodType.a(d, `as`.r_2.e) > 0) {
            return if (periodType.a(d, `as`.r_2.e) > 1) {
                "${periodType.a(d, `as`.r_2.e)} ${resources.getString(R.string.cw_weeks)}"
            } else {
                val s3: String =
                    fmt.format(RelativeDateTimeFormatter.Direction.PLAIN, RelativeDateTimeFormatter.AbsoluteUnit.WEEK)
                s3.lowercase(Locale.ROOT)
            }
        } else {
            // A d.f() of 0 or 1 both give ICU's single DAY text, so this branch never returns a
            // count of zero.
            if (d.f() > 1) {
                return "${d.f()} ${resources.getString(R.string.cw_days)}"
            } else {
                val s4: String =
                    fmt.format(RelativeDateTimeFormatter.Direction.PLAIN, RelativeDateTimeFormatter.AbsoluteUnit.DAY)
                return s4.lowercase(Locale.ROOT)
            }
        }
    } catch (exception2: Exception) {
        xx.b_2.a.f(exception2)
        return ""
    }
}

fun formatPricePerMonth(period: String, price: Long, currencyCode: String): String? {
    // d.j() counts as 12 months each and d.i() as single months; a parse failure or both being
    // zero give 0.
    val periodInMonths: Int = try {
        val d = `as`.q_2.k(period)
        if (d.j() > 0) {
            d.j() * 12
        } else if (d.i() > 0) {
            d.i()
        } else {
            0
        }
    } catch (e: Exception) {
        0
    }
    // A period of 0 or 1 month returns null, so only periods of several months get a monthly
    // price.
    if (periodInMonths <= 1) {
        return null
    }
    val months = periodInMonths.toLong()
    return try {
        // Price is given in micros.
        val value: Float = price / months / 1E06f
        // The formatter uses the default locale, the given currency and no fraction digits, so
        // 4.999166 prints as a whole amount; an unknown code makes Currency.getInstance throw, and
        // the function returns null.
        val currencyInstance = NumberFormat.getCurrencyInstance()
        currencyInstance.maximumFractionDigits = 0
        currencyInstance.currency = Currency.getInstance(currencyCode)
        currencyInstance.format(value)
    } catch (e: Exception) {
        xx.b_2.a.f(e)
        null
    }
}

fun defaultMode(): z_2 {
    return z_2.d
}

fun combineFlags(monthly: Boolean, yearly: Boolean): Int {
    // monthly is bit 1 and yearly bit 2, so both give 3 and neither gives 0.
    return when {
        monthly && yearly -> 3
        monthly -> 1
        yearly -> 2
        else -> 0
    }
}

fun resolveMode(monthly: Int, inApp: z_2): Int {
    // hasMonthly holds when inApp.a(z_2.d) is not negative, and hasYearly comes from
    // v_2.a(monthly, 1); combineFlags then encodes the pair.
    val hasMonthly = inApp.a(z_2.d) >= 0
    val hasYearly = v_2.a(monthly, 1)
    return combineFlags(hasMonthly, hasYearly)
}

fun resolveColorAttr(attrId: Int, view: View): Int {
    val context = view.context
    val tv: TypedValue = jc.i_2.g0(view.context, attrId, view.javaClass.canonicalName)
    val resId = tv.resourceId
    // A nonzero resourceId is read as a color resource through s3.h_2.getColor; a zero id means
    // the attribute held its value directly, so tv.data is returned.
    return if (resId != 0) {
        s3.h_2.getColor(context, resId)
    } else {
        tv.data
    }
}

fun resolveThemeColor(context: Context, attrId: Int, default: Int): Int {
    val tv: TypedValue? = jc.i_2.c0(attrId, context)
    // A null TypedValue from jc.i_2.c0 falls back to default; otherwise the same rule as
    // resolveColorAttr applies.
    if (tv != null) {
        val resId = tv.resourceId
        return if (resId != 0) s3.h_2.getColor(context, resId) else tv.data
    }
    return default
}

// Converts the color to CIE XYZ and treats it as light when its luminance (Y) is above 0.5.
fun Int.isLightColor(): Boolean {
    // The int 0 returns false at once; alpha is never read, so any other color is judged only by
    // red, green and blue.
    if (this != 0) {
        val tempArray = v3.e_2.a
        // The three-slot array is taken from v3.e_2.a when present, and otherwise created and
        // stored there; its X and Z slots are filled but never affect the result.
        var xyz = tempArray.get() as DoubleArray?
        if (xyz == null) {
            xyz = DoubleArray(3)
            tempArray.set(xyz)
        }
        val red = Color.red(this)
        val green = Color.green(this)
        val blue = Color.blue(this)
        if (xyz.size != 3) {
            throw IllegalArgumentException("outXyz must have a length of 3.")
        }
        val rSrgb = red / 255.0
        // Channels below 0.04045 are scaled linearly, and the others go through the sRGB 2.4 power
        // curve.
        val rLinear = if (rSrgb < 0.04045) rSrgb / 12.92 else Math.pow((rSrgb + 0.055) / 1.055, 2.4)
        val gSrgb = green / 255.0
        val gLinear = if (gSrgb < 0.04045) gSrgb / 12.92 else Math.pow((gSrgb + 0.055) / 1.055, 2.4)
        val bSrgb = blue / 255.0
        val bLinear = if (bSrgb < 0.04045) bSrgb / 12.92 else Math.pow((bSrgb + 0.055) / 1.055, 2.4)
        xyz[0] = (0.1805 * bLinear + (0.3576 * gLinear + 0.4124 * rLinear)) * 100.0
        val luminance = (0.0722 * bLinear + (0.7152 * gLinear + 0.2126 * rLinear)) * 100.0
        xyz[1] = luminance
        xyz[2] = (bLinear * 0.9505 + (gLinear * 0.1192 + rLinear * 0.0193)) * 100.0
        // Example: white gives linear 1.0 per channel and Y 100, so true; gray 128 gives about
        // 0.216 per channel and Y near 21.6, so false.
        if (luminance / 100.0 > 0.5) {
            return true
        }
    }
    return false
}

fun applyAlphaFactor(factor: Float, backgroundColor: Int, overlayColor: Int): Int {
    // Example: overlay alpha 200 with factor 0.5 gives 100; the overlay with that alpha from
    // v3.e_2.d is then combined with backgroundColor through v3.e_2.b.
    val alpha = Math.round(Color.alpha(overlayColor) * factor)
    return v3.e_2.b(v3.e_2.d(overlayColor, alpha), backgroundColor)
}

fun i1.o_2.scrollableContainer(
    state: v1_2,
    orientation: x0_2,
    enabled: Boolean,
    reverseScrolling: Boolean,
    flingBehavior: u0_2?,
    interactionSource: b0.k_2?,
    scrollSpec: f0.m_2?,
    composer: w0.o_2,
    defaults: Int
): i1.o_2 {
    // Bit 0x40 of defaults drops scrollSpec and passes null.
    val resolvedSpec = if ((defaults and 0x40) != 0) null else scrollSpec
    val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
    val overscrollConfig = composer.k(r1_2.a) as p1_2?
    val overscrollEffect: s1_2
    // With a config from r1_2.a, an x.n_2 built from context and config is cached and rebuilt when
    // composer.f reports either one changed; without a config, o1_2.c is used.
    if (overscrollConfig != null) {
        composer.R(1586021609)
        val configChanged = composer.f(context) or composer.f(overscrollConfig)
        var effect = composer.G()
        if (configChanged || effect == w0.l_2.a) {
            effect = x.n_2(context, overscrollConfig)
            composer.b0(effect)
        }
        overscrollEffect = effect as x.n_2
        composer.p(false)
    } else {
        composer.R(1586120933)
        composer.p(false)
        overscrollEffect = o1_2.c
    }
    val vertical = x0_2.Vertical
    val isRtl = (composer.k(i2.q1_2.l) as d3.k_2) == d3.k_2.Rtl
    // The receiver gets x.a0_2.c when vertical and x.a0_2.b otherwise, then overscrollEffect.d().
    // The flag after enabled is reverseScrolling as given only for horizontal RTL, and its
    // negation in every other case, so LTR vertical with false passes true.
    return androidx.compose.foundation.gestures.a_2.b(
        this.k(if (orientation == vertical) x.a0_2.c else x.a0_2.b).k(overscrollEffect.d()),
        state,
        orientation,
        overscrollEffect,
        enabled,
        if (isRtl && orientation != vertical) reverseScrolling else !reverseScrolling,
        flingBehavior,
        interactionSource,
        resolvedSpec
    )
}

fun uriToFile(uri: Uri): File {
    // Any other scheme, including null, fails require with IllegalArgumentException, and a file
    // URI with a null path throws the same type below.
    require(uri.scheme == "file") { "Uri lacks 'file' scheme: $uri" }
    uri.path?.let { return File(it) }
    throw IllegalArgumentException("Uri path is null: $uri")
}

suspend fun runInComposition(onFrame: (Long) -> Any?): Any? {
    // When coroutineContext has an element for i2.a2_2.a, ClassCastException is thrown before
    // onFrame is used; otherwise onFrame goes to q on the object from w0.p_2.I, and its result is
    // returned.
    if (coroutineContext[i2.a2_2.a] != null) {
        throw ClassCastException()
    }
    return w0.p_2.I(coroutineContext).q(onFrame)
}
