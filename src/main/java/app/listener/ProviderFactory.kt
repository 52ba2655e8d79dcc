/*
 * Turns a fixed integer, chosen at construction, into one value each time it is invoked. That
 * value is a new screen or list controller, a configuration value, a prepared sign-in builder, or
 * Unit after a side effect such as a preference write or an analytics event. The class is itself a
 * zero-argument function returning Any?, so it can be passed wherever such a supplier is expected,
 * and a branch runs only when that supplier is called. Indices 21 and 22, and every value outside
 * 0 to 28, throw IllegalStateException instead of returning. Several branches read remote config
 * or preferences, so their result depends on state at call time.
 */
package app.listener

import android.os.Build
import android.os.Bundle
import app.analytics.AnalyticsHolder
import app.auth.AuthProviderBuilder
import app.coroutines.AppBridge
import app.defaults.DefaultValuesFactory
import app.editor.EditorStateHolder
import app.firebase.AppStrings
import app.format.StateFormatter
import rx.HomeFragment
import app.palette.ColorPalette
import app.remove.scan.RemoteConfigManager
import app.remove.scan.MelvoVanCategoryListType
import va.AppContext
import com.android.billingclient.api.CoroutineHelpers
import com.facebook.internal.CallbackRegistry
import com.google.android.gms.common.internal.Preconditions
import com.google.firebase.auth.FirebaseAuth
import ixvelio.app.remove.data.AiSuggestionConfig
import ixvelio.app.remove.melvovan.customview.ColorEpoxyController
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicCategory
import ixvelio.app.remove.melvovan.screen.editor.main.menu.main.EditorMainMenuEpoxyController
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.collection.CollectionCategoryEpoxyController
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.collection.CollectionEpoxyController
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.BaseListEpoxyController

/**
 * caseIndex is never reassigned, so one instance always takes the same branch of invoke; two
 * instances with the same index differ only in the fresh objects each call creates.
 */
class ProviderFactory(
    private val caseIndex: Int,
) : () -> Any? {
    /**
     * Evaluates the branch for caseIndex on every call; the constructor-based branches build a new
     * object each time, and nothing is cached between calls.
     */
    override fun invoke(): Any? {
        val returnValue =
            when (caseIndex) {
                // Index 0 yields a new HomeFragment built with no arguments.
                0 -> HomeFragment()

                1 -> {
                    // Index 1 stores true under SHOWN_REMOVAL_TUTORIAL in the app preferences and
                    // returns Unit; calling it again writes the same value again.
                    AppBridge.putBoolean(AppContext.getPreferences(), "SHOWN_REMOVAL_TUTORIAL", true)
                    Unit
                }

                // Index 2 returns a Boolean: for example SDK_INT 30 gives true, while 24 or 25
                // gives false.
                2 -> {
                    // Disabled on API 24 and 25
                    !listOf(25, 24).contains(Build.VERSION.SDK_INT)
                }

                // Index 3 yields a new EditorStateHolder.
                3 -> EditorStateHolder()

                // Indices 4, 7, 8, 11, 12, 20, 25 and 26 do nothing and return Unit, unlike 1 and
                // 10, which return Unit only after a side effect.
                4 -> Unit

                5 -> {
                    // Index 5 reads the stored AI_SUGGESTION_CONFIG through StateFormatter and
                    // casts it. When readConfig gives null, the literal AiSuggestionConfig(1.0F,
                    // false, false) is returned instead, so this branch never returns null.
                    val config = StateFormatter.readConfig(AiSuggestionConfig::class.java, "AI_SUGGESTION_CONFIG") as AiSuggestionConfig?
                    config ?: AiSuggestionConfig(1.0F, false, false)
                }

                // Index 6 yields a new DefaultValuesFactory.
                6 -> DefaultValuesFactory()

                7 -> Unit

                8 -> Unit

                9 -> {
                    // Index 9 reads isVideoEnabled from RemoteConfigManager's app config when
                    // invoked and returns what AppBridge.stateOf makes of that flag.
                    AppBridge.stateOf(RemoteConfigManager.getAppConfig().isVideoEnabled)
                }

                10 -> {
                    Bundle()
                    // Index 10 fills a bundle with a session_id entry and passes it as the
                    // parameters of the POPUP_BACK_CLICK_CANCEL event to the tracker from
                    // AnalyticsHolder, then returns Unit. Each call logs one more event.
                    Bundle()
                        .apply {
                            putString("session_id", "")
                        }.apply {
                            AnalyticsHolder.getAnalytics().tracker
                                .logEvent("POPUP_BACK_CLICK_CANCEL", this)
                        }
                    Unit
                }

                11 -> Unit

                12 -> Unit

                13 -> {
                    // Indices 13, 14, 17 and 18 each return a new ColorEpoxyController given the
                    // same 20 hex strings in the same order; they differ only in how that list
                    // reaches setColors.
                    ColorEpoxyController()
                        .apply {
                            setColors(
                                listOf(
                                    "#FFFFFF",
                                    "#000000",
                                    "#FFE601",
                                    "#FA3232",
                                    "#00B05C",
                                    "#4481F8",
                                    "#FD9F00",
                                    "#FF7F50",
                                    "#FFA07A",
                                    "#FFD700",
                                    "#FFFF00",
                                    "#7FFF00",
                                    "#00FF00",
                                    "#008000",
                                    "#008080",
                                    "#0000FF",
                                    "#4B0082",
                                    "#DDA0DD",
                                    "#FF0000",
                                    "#5E17EB",
                                ),
                            )
                        }
                }

                14 -> {
                    val input = listOf("#FFFFFF", "#000000", "#FFE601", "#FA3232", "#00B05C", "#4481F8", "#FD9F00", "#FF7F50", "#FFA07A", "#FFD700", "#FFFF00", "#7FFF00", "#00FF00", "#008000", "#008080", "#0000FF", "#4B0082", "#DDA0DD", "#FF0000", "#5E17EB")
                    ColorEpoxyController().apply {
                        setColors(input)
                    }
                }

                // Index 15 yields a new EditorMainMenuEpoxyController with no further setup.
                15 -> EditorMainMenuEpoxyController()
                16 -> {
                    // Index 16 matches that list except for the 16th entry, which is
                    // ColorPalette.paletteColor read at call time in place of a fixed hex string;
                    // the list still has 20 entries.
                    listOf("#FFFFFF", "#000000", "#FFE601", "#FA3232", "#00B05C", "#4481F8", "#FD9F00", "#FF7F50", "#FFA07A", "#FFD700", "#FFFF00", "#7FFF00", "#00FF00", "#008000", "#008080", ColorPalette.paletteColor, "#4B0082", "#DDA0DD", "#FF0000", "#5E17EB").let {
                        ColorEpoxyController().apply {
                            setColors(it)
                        }
                    }
                }

                17 -> {
                    with(listOf("#FFFFFF", "#000000", "#FFE601", "#FA3232", "#00B05C", "#4481F8", "#FD9F00", "#FF7F50", "#FFA07A", "#FFD700", "#FFFF00", "#7FFF00", "#00FF00", "#008000", "#008080", "#0000FF", "#4B0082", "#DDA0DD", "#FF0000", "#5E17EB")) {
                        ColorEpoxyController().apply {
                            // this@with names the list, not the controller, which apply makes the
                            // receiver inside this block.
                            setColors(this@with)
                        }
                    }
                }

                18 -> {
                    ColorEpoxyController().apply {
                        setColors(listOf("#FFFFFF", "#000000", "#FFE601", "#FA3232", "#00B05C", "#4481F8", "#FD9F00", "#FF7F50", "#FFA07A", "#FFD700", "#FFFF00", "#7FFF00", "#00FF00", "#008000", "#008080", "#0000FF", "#4B0082", "#DDA0DD", "#FF0000", "#5E17EB"))
                    }
                }

                // Index 19 returns the Int 1000, boxed because the return type is Any?.
                19 -> 1000

                20 -> Unit

                // Indices 21 and 22 always throw, so a caller invoking them gets
                // IllegalStateException with the given message rather than a value.
                21 -> throw IllegalStateException("HomeNavigator is not provided")

                22 -> throw IllegalStateException("HomeAnalytics is not provided")

                23 -> {
                    // Index 23 returns a new CollectionCategoryEpoxyController, declared as
                    // BaseListEpoxyController of ImageGraphicCategory, so the items passed to
                    // setItems must be a list of that type.
                    val controller: BaseListEpoxyController<ImageGraphicCategory> = CollectionCategoryEpoxyController()
                    // The type from MelvoVanCategoryListType is handed to fromJson to describe the
                    // list that the JSON string is parsed into.
                    val type = MelvoVanCategoryListType().type
                    controller
                        .apply {
                            setItems(
                                try {
                                    // The category list comes from the remote config string
                                    // KEY_SNAP_BG_EDITOR_COLLECTION_CATEGORY parsed as JSON; any
                                    // exception while reading or parsing it lands in the catch
                                    // below.
                                    val parsed: List<ImageGraphicCategory>? =
                                        RemoteConfigManager.jsonParser.fromJson(
                                            CoroutineHelpers.remoteConfig().getString("KEY_SNAP_BG_EDITOR_COLLECTION_CATEGORY"),
                                            type,
                                        )
                                    // A null or empty parse result is turned into an exception, so
                                    // it takes the same path as malformed JSON and an empty remote
                                    // list never reaches the controller. The catch then supplies
                                    // 16 fixed categories, each an id, an asset path under
                                    // backgrounds/, a label and two numbers.
                                    parsed?.takeIf { it.isNotEmpty() }
                                        ?: throw IllegalStateException("Empty Template")
                                } catch (e: Exception) {
                                    // Bundled categories used when the remote list is missing or invalid
                                    listOf(
                                        ImageGraphicCategory(
                                            "black-white",
                                            "backgrounds/black-white/bluepine-studio-nDd3dIkkOLo-unsplash.jpg",
                                            "Black & white",
                                            5023,
                                            3349,
                                        ),
                                        ImageGraphicCategory(
                                            "colorful",
                                            "backgrounds/colorful/pexels-casey-fields-1704120.jpg",
                                            "Colorful",
                                            1724,
                                            1417,
                                        ),
                                        ImageGraphicCategory(
                                            "gradient",
                                            "backgrounds/gradient/RB%20Gradient%20Background%20004.jpg",
                                            "Gradient",
                                            3840,
                                            2160,
                                        ),
                                        ImageGraphicCategory(
                                            "landscape",
                                            "backgrounds/landscape/dana-hollis-MxGPHq_UHaA-unsplash.jpg",
                                            "Landscape",
                                            5669,
                                            3189,
                                        ),
                                        ImageGraphicCategory(
                                            "light",
                                            "backgrounds/light/pexels-lumenfox-251603.jpg",
                                            "Light",
                                            5184,
                                            3456,
                                        ),
                                        ImageGraphicCategory(
                                            "nature",
                                            "backgrounds/nature/quillow-7d7OR-RvufU-unsplash-min.jpg",
                                            "Nature",
                                            3200,
                                            4000,
                                        ),
                                        ImageGraphicCategory(
                                            "pastel",
                                            "backgrounds/pastel/tova-renn-_C5zsV_p-YI-unsplash.jpg",
                                            "Pastel",
                                            3648,
                                            4560,
                                        ),
                                        ImageGraphicCategory(
                                            "podium-3d",
                                            "backgrounds/podium-3d/kai-marlow--G0xN0EOCHA-unsplash.jpg",
                                            "Podium 3D",
                                            3000,
                                            2250,
                                        ),
                                        ImageGraphicCategory(
                                            "seasons",
                                            "backgrounds/seasons/ines-varga-gKkiUhz8UvY-unsplash.jpg",
                                            "Seasons",
                                            2126,
                                            1417,
                                        ),
                                        ImageGraphicCategory(
                                            "shadow",
                                            "backgrounds/shadow/oren-pike-zB1JO_sWlOE-unsplash.jpg",
                                            "Shadow",
                                            2126,
                                            1417,
                                        ),
                                        ImageGraphicCategory(
                                            "sky",
                                            "backgrounds/sky/mellowtide-zndRuT8ztME-unsplash.jpg",
                                            "Sky",
                                            2126,
                                            1417,
                                        ),
                                        ImageGraphicCategory(
                                            "street-wall",
                                            "backgrounds/street-wall/jude-calder-4e3MNCrkxxg-unsplash.jpg",
                                            "Street & Wall",
                                            2268,
                                            1512,
                                        ),
                                        ImageGraphicCategory(
                                            "studio",
                                            "backgrounds/studio/lena-brisk-BlIhVfXbi9s-unsplash.jpg",
                                            "Studio",
                                            6016,
                                            4016,
                                        ),
                                        ImageGraphicCategory(
                                            "texture-pattern",
                                            "backgrounds/texture-pattern/nico-stray-8uZPynIu-rQ-unsplash.jpg",
                                            "Texture & pattern",
                                            4000,
                                            6000,
                                        ),
                                        ImageGraphicCategory(
                                            "wood",
                                            "backgrounds/wood/yuri-lamb-q2Fyzn-KJOQ-unsplash.jpg",
                                            "Wood",
                                            2126,
                                            1417,
                                        ),
                                        ImageGraphicCategory(
                                            "workspace",
                                            "backgrounds/workspace/pexels-emil-317377-min.jpg",
                                            "Workspace",
                                            2268,
                                            1501,
                                        ),
                                    )
                                },
                            )
                        }
                }

                // Index 24 yields a new CollectionEpoxyController with no items set, unlike index
                // 23.
                24 -> CollectionEpoxyController()

                25 -> Unit

                26 -> Unit

                27 -> {
                    // Index 27 yields a new CallbackRegistry.
                    CallbackRegistry()
                }

                28 -> {
                    // Index 28 takes the FirebaseAuth instance bound to the FirebaseApp that
                    // AppStrings returns for sign_in_firebase.
                    val instance = FirebaseAuth.getInstance(AppStrings.getFirebaseApp("sign_in_firebase"))
                    Preconditions.checkNotEmpty("apple.com")
                    // checkNotNull throws NullPointerException if no instance came back, so
                    // AuthProviderBuilder never receives null.
                    Preconditions.checkNotNull(instance)
                    val builder = AuthProviderBuilder(instance)
                    // The requested scopes are copied into a fresh ArrayList and stored in the
                    // builder's bundle under the provider-scopes key, and the builder itself is
                    // returned.
                    val scopes = arrayListOf("email", "name")
                    builder.bundle.putStringArrayList("com.google.firebase.auth.KEY_PROVIDER_SCOPES", ArrayList(scopes))
                    builder
                }

                else -> throw IllegalStateException("AdmobAdsManager is not provided")
            }
        // The result is typed Any?, so callers must cast it to whatever their index produces; a
        // wrong cast fails at the caller, not here.
        return returnValue
    }
}
