/*
 * Hosts the editor settings screen by handing this activity to the Compose EditorSetting content
 * as soon as it is created.
 */
package ixvelio.app.remove.screen.setting.editor

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import app.ui.compose.EditorSetting

class EditorSettingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { EditorSetting(activity = this) }
    }
}
