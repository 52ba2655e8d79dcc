package ixvelio.app.remove.melvovan.screen.editor.addtext

import android.graphics.Typeface
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.common.TextItem

/**
 * The text presets of the add-text dialog's style strip and grid: the list the first commit builds in
 * app.editor.state.ScreenItemFactory kind 20 (a merged factory, left out), in TextItem's own parameter
 * names (background colour, font resource, font style, all caps).
 */
fun textStylePresets(): List<TextItem> =
    listOf(
        TextItem(
            id = "base",
            text = "Base",
            textSize = 20f,
            textColor = 0xFF000000.toInt(),
            backgroundColor = 0xFFFFFFFF.toInt(),
            font = R.font.inter_medium
        ),
        TextItem(
            id = "headline",
            text = "Headline",
            textSize = 20f,
            textColor = android.graphics.Color.parseColor("#4014EF"),
            backgroundColor = 0xFFFFFFFF.toInt(),
            font = R.font.oswald_medium,
            textStyle = Typeface.BOLD
        ),
        TextItem(
            id = "all_caps",
            text = "ALL CAPS",
            textSize = 14f,
            textColor = 0xFF000000.toInt(),
            backgroundColor = android.graphics.Color.parseColor("#EEEEEE"),
            font = R.font.plusjakartasans_semi_bold,
            textStyle = Typeface.BOLD,
            allCaps = true
        ),
        TextItem(
            id = "sleek",
            text = "Sleek",
            textSize = 22f,
            textColor = 0xFFFFFFFF.toInt(),
            backgroundColor = android.graphics.Color.parseColor("#6DAE43"),
            font = R.font.plusjakartasans_semi_bold,
            textStyle = Typeface.BOLD
        ),
        TextItem(
            id = "line",
            text = "Line",
            textSize = 20f,
            textColor = android.graphics.Color.parseColor("#8204FF"),
            backgroundColor = android.graphics.Color.parseColor("#FEE4FF"),
            font = R.font.bungeeoutline_regular,
            textStyle = Typeface.NORMAL
        ),
        TextItem(
            id = "bungee_shade",
            text = "3D",
            textSize = 24f,
            textColor = android.graphics.Color.parseColor("#46FFD3"),
            backgroundColor = 0xFF000000.toInt(),
            font = R.font.bungeeshade_regular,
            textStyle = Typeface.NORMAL
        ),
        TextItem(
            id = "cherry_bomb",
            text = "Bubbies",
            textSize = 18f,
            textColor = 0xFFFFFFFF.toInt(),
            backgroundColor = android.graphics.Color.parseColor("#FF59BD"),
            font = R.font.cherrybombone_regular,
            textStyle = Typeface.NORMAL
        ),
        TextItem(
            id = "iceiel_albra",
            text = "Fashion",
            textSize = 18f,
            textColor = 0xFFFFFFFF.toInt(),
            backgroundColor = android.graphics.Color.parseColor("#96533E"),
            font = R.font.icielalbra_lightitalic,
            textStyle = Typeface.NORMAL
        ),
        TextItem(
            id = "foldit_variablefont",
            text = "Sharpen",
            textSize = 28f,
            textColor = android.graphics.Color.parseColor("#0047FF"),
            backgroundColor = android.graphics.Color.parseColor("#E1EDFF"),
            font = R.font.foldit_variablefont_wght,
            textStyle = Typeface.NORMAL
        ),
        TextItem(
            id = "copwriter",
            text = "copywriter",
            textSize = 10f,
            textColor = 0xFF000000.toInt(),
            backgroundColor = 0xFFFFFFFF.toInt(),
            font = R.font.robotomono_regular,
            textStyle = Typeface.BOLD
        ),
        TextItem(
            id = "greate_vibe",
            text = "Gentles",
            textSize = 22f,
            textColor = android.graphics.Color.parseColor("#FD5674"),
            backgroundColor = android.graphics.Color.parseColor("#FFF1ED"),
            font = R.font.greatvibes_regular,
            textStyle = Typeface.NORMAL
        ),
        TextItem(
            id = "electrolize",
            text = "Futuristic",
            textSize = 16f,
            textColor = 0xFF000000.toInt(),
            backgroundColor = android.graphics.Color.parseColor("#FFF736"),
            font = R.font.electrolize_regular,
            textStyle = Typeface.NORMAL
        ),
        TextItem(
            id = "neon",
            text = "Neon",
            textSize = 22f,
            textColor = android.graphics.Color.parseColor("#9CFF6D"),
            backgroundColor = android.graphics.Color.parseColor("#052C0E"),
            font = R.font.neonderthaw_regular,
            textStyle = Typeface.NORMAL
        ),
        TextItem(
            id = "mansalva",
            text = "Hand\nwriting",
            textSize = 16f,
            textColor = 0xFF000000.toInt(),
            backgroundColor = android.graphics.Color.parseColor("#FEFBE8"),
            font = R.font.mansalva_regular,
            textStyle = Typeface.NORMAL
        ),
        TextItem(
            id = "graviti",
            text = "Graffiti",
            textSize = 20f,
            textColor = android.graphics.Color.parseColor("#FF4003"),
            backgroundColor = 0xFFFFFFFF.toInt(),
            font = R.font.sedgwickave_regular,
            textStyle = Typeface.NORMAL
        ),
        TextItem(
            id = "robot",
            text = "Robot",
            textSize = 22f,
            textColor = 0xFFFFFFFF.toInt(),
            backgroundColor = android.graphics.Color.parseColor("#8370FA"),
            font = R.font.vt323_regular,
            textStyle = Typeface.NORMAL
        )
    )
