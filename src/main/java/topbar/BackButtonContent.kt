/*
 * Supplies top-bar content as a (Composer, Int) function: a composable lambda chosen by kind is
 * wrapped by composableSlot and invoked with the caller's composer and change flags. Kind 7 draws
 * a TopAppBar whose back arrow calls onClick, and every other kind draws a white close icon that
 * calls onClick.
 */
package topbar

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ixvelio.app.remove.R
import sharedui.composableSlot

/**
 * Top-bar pieces over [onClick]: kind 7 the account screen's bar (title and back arrow), kind 10 the
 * paywall's close button.
 */
class BackButtonContent(private val onClick: () -> Unit, private val kind: Int) : (Composer, Int) -> Unit {
    @OptIn(ExperimentalMaterial3Api::class)
    private val content: @Composable () -> Unit = {
        when (kind) {
            // The back arrow is given a null content description, unlike the close icon below.
            7 -> TopAppBar(title = { Text(stringResource(R.string.account_title)) }, navigationIcon = {
                IconButton(onClick = onClick) { Icon(painterResource(R.drawable.ic_baseline_arrow_back_24), null) }
            })
            else -> IconButton(onClick = onClick) {
                Icon(painterResource(R.drawable.ic_close), stringResource(R.string.premium_plan_close), tint = Color.White)
            }
        }
    }

    override fun invoke(composer: Composer, changed: Int) {
        // composableSlot casts the composable lambda to the raw (Composer, Int) shape so it runs
        // in the caller's composition.
        composableSlot<(Composer, Int) -> Unit>(content).invoke(composer, changed)
    }
}
