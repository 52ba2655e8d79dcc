package app.norvitra.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ixvelio.app.remove.R

/** Pieces of the picker's top bar. */
object PickerComposables {
    /** The back arrow of the picker's navigation button. */
    val icon: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_baseline_arrow_back_24), contentDescription = stringResource(R.string.premhome_back))
    }
}
