package app.home

import androidx.compose.foundation.layout.FillElement
import app.dialog.binding.ServiceBadge
import app.dialog.binding.SnapService
import ixvelio.app.remove.R
import ixvelio.app.remove.norvitra.data.PassportTemplate
import app.ui.lambda.p4
import app.ui.lambda.w4_2
import app.ui.lambda.x4_2

/**
 * Composable body selected by kind: 0 draws a service tile from a SnapService, any other value
 * draws a passport template option from a nullable PassportTemplate; content is cast accordingly,
 * so a mismatched kind throws ClassCastException.
 */
class PassportToolContent(val kind: Int, val content: Any?, val selected: Boolean) : (Any?, Any?) -> Any? {

    override fun invoke(arg: Any?, changed: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = arg as w0.o_2
                // Low two bits equal to 2 mean no parameter changed, so when the composer allows
                // skipping, the whole body is skipped and the previous output is kept.
                if (((changed as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.L()
                    return Unit
                }
                val modifier = i1.l_2.a
                // Column: a row with the service icon and its badge, then the title
                val fillModifier: FillElement = androidx.compose.foundation.layout.d_2.c
                // The trailing 6 is the changed mask for the two constant arguments passed before
                // the composer.
                val columnPolicy = c0.y_2.a(c0.k_2.e, i1.b_2.m, composer, 6)
                val columnKeyHash = composer.P
                val columnLocals = composer.m()
                val columnNodeModifier = com.facebook.appevents.h_2.E(fillModifier, composer)
                val nodeFactory = h2.k_2.b
                // Each layout node repeats the same order: start the node, create it on first
                // insertion or reuse it, then set measure policy, locals, key hash and modifier;
                // reordering breaks slot matching on recomposition.
                composer.V()
                if (composer.O) composer.l(nodeFactory) else composer.e0()
                val setMeasurePolicy = h2.k_2.f
                w0.p_2.U(columnPolicy, composer, setMeasurePolicy)
                val setLocals = h2.k_2.e
                w0.p_2.U(columnLocals, composer, setLocals)
                val setKeyHash = h2.k_2.g
                // The key hash is written only on insertion or when it differs, which avoids
                // rewriting an unchanged node.
                if (composer.O || composer.G() != columnKeyHash) {
                    StateFormatter.setCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                }
                val setModifier = h2.k_2.d
                w0.p_2.U(columnNodeModifier, composer, setModifier)
                val rowPolicy = c0.o1_2.b(c0.k_2.a, i1.b_2.j, composer, 0)
                val rowKeyHash = composer.P
                val rowLocals = composer.m()
                val rowNodeModifier = com.facebook.appevents.h_2.E(modifier, composer)
                composer.V()
                if (composer.O) composer.l(nodeFactory) else composer.e0()
                w0.p_2.U(rowPolicy, composer, setMeasurePolicy)
                w0.p_2.U(rowLocals, composer, setLocals)
                if (composer.O || composer.G() != rowKeyHash) {
                    StateFormatter.setCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                }
                w0.p_2.U(rowNodeModifier, composer, setModifier)
                // Same 16 padding on start and top for the icon and the title keeps them aligned
                // on one edge.
                val padding = 16f
                val iconModifier = androidx.compose.foundation.layout.d_2.i(
                    androidx.compose.foundation.layout.c_2.k(modifier, padding, padding, 0.0f, 0.0f, 12), 32f
                )
                val item = content as SnapService
                ClickUtils.ServiceIcon(item, iconModifier, composer, 48)
                // Group around the optional badge, so its presence or absence keeps slots stable;
                // it is closed by the first p(false) below.
                composer.R(-111544300)
                val badge = item.badge
                // NONE draws no badge image at all.
                if (badge != ServiceBadge.NONE) {
                    uw.c_2.a(
                        pj.m_2.q(ClickUtils.badgeIcon(badge), composer, 0), null,
                        androidx.compose.foundation.layout.c_2.k(modifier, 6f, 8f, 0.0f, 0.0f, 12), null,
                        null, 0.0f, null, composer, 432, 120
                    )
                }
                // Closes the badge group, then the row node.
                composer.p(false)
                composer.p(true)
                // Each branch opens its own keyed group so that switching selection does not mix
                // slots between branches.
                val title = if (selected) {
                    composer.R(462097731)
                    // Selected tiles show the title on one line, so line breaks in the resource
                    // are turned into spaces to match maxLines 1.
                    val t = tg.e1_2.v(item.titleRes, composer).replace("\n", " ")
                    composer.p(false)
                    t
                } else {
                    composer.R(462202294)
                    val t = tg.e1_2.v(item.titleRes, composer)
                    composer.p(false)
                    t
                }
                val titleColor = (composer.k(t0.j0_2.a) as t0.h0_2).o
                val titleStyle = (composer.k(x4_2.a) as w4_2).l
                val fontWeight = v2.z_2.j
                val maxLines = if (selected) 1 else 2
                p4.b(
                    title,
                    androidx.compose.foundation.layout.c_2.k(modifier, padding, padding, 8f, 0.0f, 8)
                        .k(androidx.compose.foundation.layout.d_2.a),
                    titleColor, 0L, null, fontWeight, null, 0L, null, null,
                    0L, 2, false, maxLines, 0, null, titleStyle, composer, 196608, 48, 55256
                )
                // Closes the column started at the top.
                composer.p(true)
                return Unit
            }

            else -> {
                val composer = arg as w0.o_2
                if (((changed as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.L()
                    return Unit
                }
                // Selection changes the text colour of the whole option.
                val selectTextColor = if (selected) p1.w_2.d else p1.w_2.b
                val modifier = i1.l_2.a
                // Box: a column with the option texts, and the selection mark
                val boxModifier = androidx.compose.foundation.layout.c_2.g(androidx.compose.foundation.layout.d_2.a, 16f)
                val boxPolicy = c0.r_2.e(i1.b_2.a, false)
                val boxKeyHash = composer.P
                val boxLocals = composer.m()
                val boxNodeModifier = com.facebook.appevents.h_2.E(boxModifier, composer)
                val nodeFactory = h2.k_2.b
                composer.V()
                if (composer.O) composer.l(nodeFactory) else composer.e0()
                val setMeasurePolicy = h2.k_2.f
                w0.p_2.U(boxPolicy, composer, setMeasurePolicy)
                val setLocals = h2.k_2.e
                w0.p_2.U(boxLocals, composer, setLocals)
                val setKeyHash = h2.k_2.g
                if (composer.O || composer.G() != boxKeyHash) {
                    StateFormatter.setCompositeKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
                }
                val setModifier = h2.k_2.d
                w0.p_2.U(boxNodeModifier, composer, setModifier)
                // Box scope is kept to align the selection mark in the corner after the column is
                // closed.
                val boxScope = androidx.compose.foundation.layout.b_2.a
                val columnPolicy = c0.y_2.a(c0.k_2.c, i1.b_2.m, composer, 0)
                val columnKeyHash = composer.P
                val columnLocals = composer.m()
                val columnNodeModifier = com.facebook.appevents.h_2.E(modifier, composer)
                composer.V()
                if (composer.O) composer.l(nodeFactory) else composer.e0()
                w0.p_2.U(columnPolicy, composer, setMeasurePolicy)
                w0.p_2.U(columnLocals, composer, setLocals)
                if (composer.O || composer.G() != columnKeyHash) {
                    StateFormatter.setCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                }
                w0.p_2.U(columnNodeModifier, composer, setModifier)
                val rowAlignment = i1.b_2.k
                val rowArrangement = c0.k_2.a
                // First row: the "free save" text
                val titleRowPolicy = c0.o1_2.b(rowArrangement, rowAlignment, composer, 48)
                val titleRowKeyHash = composer.P
                val titleRowLocals = composer.m()
                val titleRowNodeModifier = com.facebook.appevents.h_2.E(modifier, composer)
                composer.V()
                if (composer.O) composer.l(nodeFactory) else composer.e0()
                w0.p_2.U(titleRowPolicy, composer, setMeasurePolicy)
                w0.p_2.U(titleRowLocals, composer, setLocals)
                if (composer.O || composer.G() != titleRowKeyHash) {
                    StateFormatter.setCompositeKeyHash(titleRowKeyHash, composer, titleRowKeyHash, setKeyHash)
                }
                w0.p_2.U(titleRowNodeModifier, composer, setModifier)
                val freeSaveText = tg.e1_2.v(R.string.free_save, composer)
                val typographyLocal = x4_2.a
                val titleStyle = (composer.k(typographyLocal) as w4_2).h
                val fontWeight = v2.z_2.j
                p4.b(
                    freeSaveText, null, selectTextColor, 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, titleStyle, composer, 196608, 0, 65498
                )
                // Closes the first row.
                composer.p(true)
                val rowTopPadding = 4f
                // Second row: the watermark text
                val watermarkRowModifier = androidx.compose.foundation.layout.c_2.k(modifier, 0.0f, rowTopPadding, 0.0f, 0.0f, 13)
                val watermarkRowPolicy = c0.o1_2.b(rowArrangement, rowAlignment, composer, 48)
                val watermarkRowKeyHash = composer.P
                val watermarkRowLocals = composer.m()
                val watermarkRowNodeModifier = com.facebook.appevents.h_2.E(watermarkRowModifier, composer)
                composer.V()
                if (composer.O) composer.l(nodeFactory) else composer.e0()
                w0.p_2.U(watermarkRowPolicy, composer, setMeasurePolicy)
                w0.p_2.U(watermarkRowLocals, composer, setLocals)
                if (composer.O || composer.G() != watermarkRowKeyHash) {
                    StateFormatter.setCompositeKeyHash(watermarkRowKeyHash, composer, watermarkRowKeyHash, setKeyHash)
                }
                w0.p_2.U(watermarkRowNodeModifier, composer, setModifier)
                p4.b(
                    tg.e1_2.v(R.string.have_watermark, composer), null, selectTextColor, 0L, null, fontWeight, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, (composer.k(typographyLocal) as w4_2).k, composer, 196608, 0,
                    65498
                )
                composer.p(true)
                // Third row: size, dpi and format separated by dividers
                val detailRowModifier = androidx.compose.foundation.layout.c_2.k(modifier, 0.0f, rowTopPadding, 0.0f, 0.0f, 13)
                val detailRowPolicy = c0.o1_2.b(rowArrangement, rowAlignment, composer, 48)
                val detailRowKeyHash = composer.P
                val detailRowLocals = composer.m()
                val detailRowNodeModifier = com.facebook.appevents.h_2.E(detailRowModifier, composer)
                composer.V()
                if (composer.O) composer.l(nodeFactory) else composer.e0()
                w0.p_2.U(detailRowPolicy, composer, setMeasurePolicy)
                w0.p_2.U(detailRowLocals, composer, setLocals)
                if (composer.O || composer.G() != detailRowKeyHash) {
                    StateFormatter.setCompositeKeyHash(detailRowKeyHash, composer, detailRowKeyHash, setKeyHash)
                }
                w0.p_2.U(detailRowNodeModifier, composer, setModifier)
                // Unselected details use the base colour at 0.4 alpha, so they read dimmer than
                // the unselected titles.
                val detailTextColor = if (selected) p1.w_2.d else p1.w_2.b(p1.w_2.b, 0.4f, 14)
                // A null template gives an empty size text rather than failing.
                val template = content as PassportTemplate?
                val sizeText = template?.sizeText
                p4.b(
                    sizeText ?: "", null, detailTextColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, (composer.k(typographyLocal) as w4_2).n, composer, 0, 0, 65530
                )
                // Each divider is 1 wide and 9 tall with 8 of horizontal padding, which separates
                // the size, dpi and format texts.
                val dividerPadding = 8f
                val dividerPaddingModifier = androidx.compose.foundation.layout.c_2.i(modifier, dividerPadding, 0.0f, 2)
                val dividerHeight = 9f
                val dividerHeightModifier = androidx.compose.foundation.layout.d_2.c(dividerPaddingModifier, dividerHeight)
                val dividerWidth = 1f
                t0.e1_2.b(
                    androidx.compose.foundation.layout.d_2.m(dividerHeightModifier, dividerWidth), 0.0f, 0L, composer, 6, 6
                )
                // The dpi text always shows the free DPI constant, whatever the template.
                p4.b(
                    "${PassportTemplate.FREE_DPI}dpi", null, detailTextColor, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, (composer.k(typographyLocal) as w4_2).n, composer, 0, 0, 65530
                )
                t0.e1_2.b(
                    androidx.compose.foundation.layout.d_2.m(
                        androidx.compose.foundation.layout.d_2.c(
                            androidx.compose.foundation.layout.c_2.i(modifier, dividerPadding, 0.0f, 2), dividerHeight
                        ), dividerWidth
                    ), 0.0f, 0L, composer, 6, 6
                )
                p4.b(
                    "JPEG", null, detailTextColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    (composer.k(typographyLocal) as w4_2).n, composer, 6, 0, 65530
                )
                // The first p(true) closes the detail row and the second closes the column, so the
                // mark below is placed directly in the box.
                composer.p(true)
                composer.p(true)

                // Keyed groups per branch, as with the tile title, so toggling selection swaps
                // painters without slot clashes.
                val src: u1.b_2 = if (selected) {
                    composer.R(763369558)
                    val painter = pj.m_2.q(R.drawable.cb_selected, composer, 6)
                    composer.p(false)
                    painter
                } else {
                    composer.R(763474741)
                    val painter = pj.m_2.q(R.drawable.radio_button, composer, 6)
                    composer.p(false)
                    painter
                }
                uw.c_2.a(
                    src, null, boxScope.a(modifier, i1.b_2.c), null, null, 0.0f, null, composer, 48, 120
                )
                // Closes the outer box.
                composer.p(true)
                return Unit
            }
        }
    }
}
