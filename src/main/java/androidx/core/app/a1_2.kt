package androidx.core.app

import android.view.View

/**
 * The app's shared binding of a root and four child views (b to e), for the layouts that [kind]
 * names: 28 an editor layer row, 29 the LUT filter menu (category tabs, none button, its divider,
 * filter list).
 */
class a1_2(val a: View, val b: Any?, val c: Any?, val d: Any?, val e: Any?, val kind: Int)
