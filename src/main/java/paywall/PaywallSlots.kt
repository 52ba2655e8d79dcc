package paywall

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ixvelio.app.remove.R

/** The paywall's fixed slots: its empty top-bar title and the footer's two text-button labels. */
object ScreenSingletons {
    private val title: @Composable () -> Unit = { Text("") }
    private val policy: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.premium_plan_policy)) }
    private val restore: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.premium_plan_restore)) }

    @JvmField
    val TOP_BAR_TITLE: Any = title

    @JvmField
    val POLICY_LABEL: Any = policy

    @JvmField
    val RESTORE_LABEL: Any = restore
}

/** The plans sheet's content window insets: none, the sheet's own padding places the list. */
object DialogSingletons {
    private val insets: @Composable () -> WindowInsets = { WindowInsets(0, 0, 0, 0) }

    @JvmField
    val DRAG_HANDLE: Any = insets
}
