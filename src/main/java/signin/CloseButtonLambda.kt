/*
 * Holds two composable row contents for a button, both showing the common close string. Because
 * they are vals, each lambda is created once.
 */
package signin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ixvelio.app.remove.R

object CloseButtonLambda {

    val content: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.common_close))
    }

    val alternateContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.common_close))
    }
}
