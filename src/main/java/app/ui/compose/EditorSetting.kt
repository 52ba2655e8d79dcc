package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.setting.editor.EditorSettingActivity

/**
 * The editor settings screen of EditorSettingActivity: the first commit's EditorSettingContent
 * (type 1: the button theme around type 0, which draws [EditorSettingScreen] with the activity's
 * finish as its back action).
 */
@Composable
fun EditorSetting(activity: EditorSettingActivity) {
    EditorSettingContent(activity, 1).invoke(currentComposer, 0)
}

/**
 * The editor settings body (EditorSettingContent type 0 calls it with a back action and two
 * nulls): its title, which goes back.
 */
@Composable
fun EditorSettingScreen(onBack: () -> Unit, modifier: Modifier?, viewModel: Any?) {
    Column((modifier ?: Modifier).fillMaxSize().background(Color.White).padding(16.dp)) {
        TextButton(onClick = onBack) {
            Text(stringResource(R.string.setting_editor), color = Color(0xFF202020))
        }
    }
}
