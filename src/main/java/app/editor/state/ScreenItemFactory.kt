/*
 * Maps an integer kind to a value that is built anew on each call to invoke. The values are list
 * controllers, GPUImage objects, default data lists, or a side effect that returns Unit. invoke
 * keeps no cache, so asking twice for a controller kind gives two instances. Kinds 18 and 23 try
 * remote configuration first and fall back to bundled data. Kind 15 always throws. Any kind
 * without a branch, including negative ones, gets a new DefaultScreenItem.
 */
package app.editor.state

import android.graphics.Typeface
import app.coroutines.AppBridge
import va.AppContext
import hn.LutGpuImageFilter as DefaultScreenItem
import app.util.JsonHelper
import app.remove.scan.RemoteConfigManager
import parsing.ServiceParser
import com.google.gson.reflect.TypeToken
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.aiart.AiArtStyleEpoxyController
import ixvelio.app.remove.screen.aihair.AiHairStyleEpoxyController
import ixvelio.app.remove.screen.editor.addtext.FontEpoxyController
import ixvelio.app.remove.screen.editor.addtext.input.TextColorEpoxyController
import ixvelio.app.remove.screen.minebex.bottommenu.background.ImageBgEpoxyController
import ixvelio.app.remove.screen.minebex.bottommenu.layout.MineBexLayoutEpoxyController
import ixvelio.app.remove.screen.minebex.bottommenu.layout.MineBexRatioEpoxyController
import ixvelio.app.remove.screen.removebg.crop.RatioEpoxyController
import ixvelio.app.remove.melvovan.data.backgroundgeneration.BackgroundGenerationStyleResponse
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicCategory
import ixvelio.app.remove.melvovan.screen.editor.addtext.AddTextAllStyleController
import ixvelio.app.remove.melvovan.screen.editor.addtext.AddTextController
import ixvelio.app.remove.melvovan.screen.editor.common.TextItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.GraphicCategoryEpoxyController
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.GraphicEpoxyController
import ixvelio.app.remove.melvovan.screen.editor.resize.ResizeController
import ixvelio.app.remove.melvovan.screen.home.list.TemplateCategoryController
import ixvelio.app.remove.melvovan.screen.home.list.TemplateController
import ixvelio.app.remove.melvovan.screen.home.view.HomeCutoutEpoxyController

/**
 * Lazily creates the value selected by [kind]: controllers, default data lists or side effects.
 */
class ScreenItemFactory(val kind: Int) : () -> Any {
    /**
     * Every branch of the when either returns or throws, so control reaches the final return only
     * for kinds below 0 or above 28.
     */
    override fun invoke(): Any {
        when (kind) {
            // This is the only branch that yields a plain number: the boxed Int 3, typed as Any
            // for the caller.
            0 -> return 3
            // Kinds 1 and 2 do the same thing. Each builds a separate GPUImage on the application
            // from AppContext, so two calls never share one.
            1 -> return jp.co.cyberagent.android.gpuimage.GPUImage(AppContext.getApplication());
            2 -> return jp.co.cyberagent.android.gpuimage.GPUImage(AppContext.getApplication())
            3 -> {
                // Side effect only: every call writes true under IS_PHOTO_COLLAGE_EDIT_FRAME_GUIDE
                // through AppBridge.putBoolean. The returned Unit carries nothing.
                AppBridge.putBoolean(AppContext.getApplication(), "IS_PHOTO_COLLAGE_EDIT_FRAME_GUIDE", true)
                return Unit
            }

            4 -> {
                return HomeCutoutEpoxyController()
            }

            5 -> {
                // Kinds 5 and 8 return Unit without doing any other work, unlike kind 3.
                return Unit
            }

            6 -> {
                return AiArtStyleEpoxyController()
            }

            7 -> {
                return AiHairStyleEpoxyController()
            }

            8 -> {
                return Unit
            }

            9 -> {
                return FontEpoxyController()
            }

            10 -> {
                // Kinds 10 and 17 both return whatever AppBridge.rotateAnimation() gives, calling
                // it again on each request.
                return AppBridge.rotateAnimation()
            }

            11 -> {
                // This is the only controller in the factory built with an argument, here true.
                return TextColorEpoxyController(true)
            }

            12 -> {
                return ImageBgEpoxyController()
            }

            13 -> {
                return MineBexRatioEpoxyController()
            }

            14 -> {
                return MineBexLayoutEpoxyController()
            }

            15 -> {
                // Kind 15 never yields a value. Any caller that asks for it gets this
                // IllegalStateException.
                throw IllegalStateException("MediaPermissionChecker is not provided")
            }

            // This RatioEpoxyController and the MineBexRatioEpoxyController of kind 13 are
            // different classes from different packages.
            16 -> return RatioEpoxyController()
            17 -> return AppBridge.rotateAnimation()
            // Unlike most kinds, this one yields a list of styles rather than a controller.
            18 -> {
                // Remote styles win when present and non-empty, otherwise the bundled raw resource is used
                val loadData = RemoteConfigManager.getObject(
                    BackgroundGenerationStyleResponse::class.java,
                    "KEY_BACKGROUND_GENERATION_STYLES"
                ) as BackgroundGenerationStyleResponse?;
                // The raw resource is read and parsed only when the remote object, its styles, or
                // that list is null or empty. orEmpty turns a missing styles field in the bundled
                // data into an empty list, so this branch returns a list rather than null.
                return loadData?.styles?.takeIf { it.isNotEmpty() } ?: (JsonHelper.parser.b(
                    BackgroundGenerationStyleResponse::class.java,
                    ServiceParser.readRawResource(
                        AppContext.getApplication().resources,
                        R.raw.background_generation_styles
                    )
                ) as BackgroundGenerationStyleResponse).styles.orEmpty()
            }

            19 -> {
                // Kinds 19 and 25 both return a new ResizeController.
                return ResizeController()
            }

            20 -> {
                // Builds a new read-only list of 16 preset TextItem entries in declaration order,
                // each with a distinct id. Colours come either from ARGB int literals or from
                // Color.parseColor, which parses the hex strings on every call and would throw
                // IllegalArgumentException for a malformed one. Only all_caps sets isUppercase,
                // and the mansalva entry's text holds a line break.
                return listOf(*
                    arrayOf(
                        TextItem(
                            id = "base",
                            text = "Base",
                            textSize = 20f,
                            textColor = 0xFF000000.toInt(),
                            textBackgroundColor = 0xFFFFFFFF.toInt(),
                            fontRes = R.font.inter_medium
                        ),
                        TextItem(
                            id = "headline",
                            text = "Headline",
                            textSize = 20f,
                            textColor = android.graphics.Color.parseColor("#4014EF"),
                            textBackgroundColor = 0xFFFFFFFF.toInt(),
                            fontRes = R.font.oswald_medium,
                            fontStyle = Typeface.BOLD
                        ),
                        TextItem(
                            id = "all_caps",
                            text = "ALL CAPS",
                            textSize = 14f,
                            textColor = 0xFF000000.toInt(),
                            textBackgroundColor = android.graphics.Color.parseColor("#EEEEEE"),
                            fontRes = R.font.plusjakartasans_semi_bold,
                            fontStyle = Typeface.BOLD,
                            isUppercase = true
                        ),
                        TextItem(
                            id = "sleek",
                            text = "Sleek",
                            textSize = 22f,
                            textColor = 0xFFFFFFFF.toInt(),
                            textBackgroundColor = android.graphics.Color.parseColor("#6DAE43"),
                            fontRes = R.font.plusjakartasans_semi_bold,
                            fontStyle = Typeface.BOLD
                        ),
                        TextItem(
                            id = "line",
                            text = "Line",
                            textSize = 20f,
                            textColor = android.graphics.Color.parseColor("#8204FF"),
                            textBackgroundColor = android.graphics.Color.parseColor("#FEE4FF"),
                            fontRes = R.font.bungeeoutline_regular,
                            fontStyle = Typeface.NORMAL
                        ),
                        TextItem(
                            id = "bungee_shade",
                            text = "3D",
                            textSize = 24f,
                            textColor = android.graphics.Color.parseColor("#46FFD3"),
                            textBackgroundColor = 0xFF000000.toInt(),
                            fontRes = R.font.bungeeshade_regular,
                            fontStyle = Typeface.NORMAL
                        ),
                        TextItem(
                            id = "cherry_bomb",
                            text = "Bubbies",
                            textSize = 18f,
                            textColor = 0xFFFFFFFF.toInt(),
                            textBackgroundColor = android.graphics.Color.parseColor("#FF59BD"),
                            fontRes = R.font.cherrybombone_regular,
                            fontStyle = Typeface.NORMAL
                        ),
                        TextItem(
                            id = "iceiel_albra",
                            text = "Fashion",
                            textSize = 18f,
                            textColor = 0xFFFFFFFF.toInt(),
                            textBackgroundColor = android.graphics.Color.parseColor("#96533E"),
                            fontRes = R.font.icielalbra_lightitalic,
                            fontStyle = Typeface.NORMAL
                        ),
                        TextItem(
                            id = "foldit_variablefont",
                            text = "Sharpen",
                            textSize = 28f,
                            textColor = android.graphics.Color.parseColor("#0047FF"),
                            textBackgroundColor = android.graphics.Color.parseColor("#E1EDFF"),
                            fontRes = R.font.foldit_variablefont_wght,
                            fontStyle = Typeface.NORMAL
                        ),
                        TextItem(
                            id = "copwriter",
                            text = "copywriter",
                            textSize = 10f,
                            textColor = 0xFF000000.toInt(),
                            textBackgroundColor = 0xFFFFFFFF.toInt(),
                            fontRes = R.font.robotomono_regular,
                            fontStyle = Typeface.BOLD
                        ),
                        TextItem(
                            id = "greate_vibe",
                            text = "Gentles",
                            textSize = 22f,
                            textColor = android.graphics.Color.parseColor("#FD5674"),
                            textBackgroundColor = android.graphics.Color.parseColor("#FFF1ED"),
                            fontRes = R.font.greatvibes_regular,
                            fontStyle = Typeface.NORMAL
                        ),
                        TextItem(
                            id = "electrolize",
                            text = "Futuristic",
                            textSize = 16f,
                            textColor = 0xFF000000.toInt(),
                            textBackgroundColor = android.graphics.Color.parseColor("#FFF736"),
                            fontRes = R.font.electrolize_regular,
                            fontStyle = Typeface.NORMAL
                        ),
                        TextItem(
                            id = "neon",
                            text = "Neon",
                            textSize = 22f,
                            textColor = android.graphics.Color.parseColor("#9CFF6D"),
                            textBackgroundColor = android.graphics.Color.parseColor("#052C0E"),
                            fontRes = R.font.neonderthaw_regular,
                            fontStyle = Typeface.NORMAL
                        ),
                        TextItem(
                            id = "mansalva",
                            text = "Hand\nwriting",
                            textSize = 16f,
                            textColor = 0xFF000000.toInt(),
                            textBackgroundColor = android.graphics.Color.parseColor("#FEFBE8"),
                            fontRes = R.font.mansalva_regular,
                            fontStyle = Typeface.NORMAL
                        ),
                        TextItem(
                            id = "graviti",
                            text = "Graffiti",
                            textSize = 20f,
                            textColor = android.graphics.Color.parseColor("#FF4003"),
                            textBackgroundColor = 0xFFFFFFFF.toInt(),
                            fontRes = R.font.sedgwickave_regular,
                            fontStyle = Typeface.NORMAL
                        ),
                        TextItem(
                            id = "robot",
                            text = "Robot",
                            textSize = 22f,
                            textColor = 0xFFFFFFFF.toInt(),
                            textBackgroundColor = android.graphics.Color.parseColor("#8370FA"),
                            fontRes = R.font.vt323_regular,
                            fontStyle = Typeface.NORMAL
                        )
                    )
                )
            }

            21 -> {
                // Kinds 21 and 22 give two different add-text controllers, and neither is handed
                // data here.
                return AddTextController()
            }

            22 -> {
                return AddTextAllStyleController()
            }

            23 -> {
                // The controller is returned with items already set, because the assignment runs
                // inside apply before invoke returns.
                return GraphicCategoryEpoxyController().apply {
                    // The anonymous TypeToken subclass keeps the full List<ImageGraphicCategory>
                    // type at run time, so the parser gets the element type and not a raw List.
                    val type = object : TypeToken<List<ImageGraphicCategory>>() {}.type
                    this.items = (
                        try {
                            // The remote string is parsed on every call. A null result fails at
                            // remoteValue!! and an empty list throws the IllegalStateException.
                            // Both of these, like any parsing exception, are caught below.
                            val remoteValue = JsonHelper.parser.c(
                                com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("KEY_SNAP_BG_EDITOR_INSERT_LAYER_CATEGORY"),
                                type
                            ) as List<ImageGraphicCategory>?
                            remoteValue!!.takeIf { it.isNotEmpty() } ?: throw IllegalStateException("Empty Template")
                        } catch (e: Exception) {
                            // This is the fallback of seven categories for any Exception above.
                            // Each path sits in a graphics/<first value>/ folder. The last two
                            // numbers are 768 and 768 for every entry except accessories, which
                            // has 768 and 752.
                            listOf(*
                                arrayOf(
                                    ImageGraphicCategory(
                                        "sharps",
                                        "graphics/sharps/sharp_geometric_08.png",
                                        "Sharps",
                                        768,
                                        768
                                    ),
                                    ImageGraphicCategory(
                                        "tags",
                                        "graphics/tags/new_tag_01.png",
                                        "Tags",
                                        768,
                                        768
                                    ),
                                    ImageGraphicCategory(
                                        "stickers",
                                        "graphics/stickers/sticker_retro_15.png",
                                        "Stickers",
                                        768,
                                        768
                                    ),
                                    ImageGraphicCategory(
                                        "3d_objects",
                                        "graphics/3d_objects/3D_object_14.png",
                                        "3D objects",
                                        768,
                                        768
                                    ),
                                    ImageGraphicCategory(
                                        "accessories",
                                        "graphics/accessories/accessories_09.png",
                                        "Accessories",
                                        768,
                                        752
                                    ),
                                    ImageGraphicCategory(
                                        "emojis",
                                        "graphics/emojis/emoji_10.png",
                                        "Emojis",
                                        768,
                                        768
                                    ),
                                    ImageGraphicCategory(
                                        "arrows",
                                        "graphics/arrows/arrow_16.png",
                                        "Arrows",
                                        768,
                                        768
                                    )
                                )
                            )
                        }
                    )
                }
            }

            // Built with no items set, unlike the category controller of kind 23.
            24 -> return GraphicEpoxyController()
            25 -> {
                return ResizeController()
            }

            26 -> {
                return TemplateCategoryController()
            }

            27 -> {
                return TemplateController()
            }

            28 -> {
                return app.collage2.ClipOutlineProvider()
            }
        }

        // Reached only by kinds outside 0 to 28. DefaultScreenItem is an import alias of
        // hn.LutGpuImageFilter, so this builds one of those.
        return DefaultScreenItem()
    }
}
