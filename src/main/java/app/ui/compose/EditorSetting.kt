package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.setting.editor.EditorSettingActivity

/**
 * The editor settings screen of EditorSettingActivity: its title, which closes the screen.
 */
@Composable
fun EditorSetting(activity: EditorSettingActivity) {
    MaterialTheme {
        Column(Modifier.fillMaxSize().background(Color.White).padding(16.dp)) {
            TextButton(onClick = { activity.finish() }) {
                Text(stringResource(R.string.setting_editor), color = Color(0xFF202020))
            }
        }
    }
}
