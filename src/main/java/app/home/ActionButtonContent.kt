/*
 * Builds the inner content of an action button as a RowScope composable lambda, picking one of
 * three layouts from an integer kind fixed at construction. The companion keeps one shared
 * instance per kind, so callers hand over the `content` of a prebuilt instance instead of making
 * their own.
 */
package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Brush
import ixvelio.app.remove.R

/**
 * The kind picks the branch inside content, and any value other than SUBSCRIBE or START_EDITING
 * falls through to the AI Assist layout.
 */
internal class ActionButtonContent(private val kind: Int) {
    /**
     * The lambda is built once per instance and reads kind when it composes, so it can be passed
     * directly as a button's content slot.
     */
    val content: @Composable RowScope.() -> Unit = {
        when (kind) {
            // Subscribe fills the whole row with a four-stop horizontal gradient whose last stop
            // is a mostly transparent white, then centers the label over it.
            SUBSCRIBE -> Box(
                modifier = Modifier.fillMaxSize().background(
                    Brush.horizontalGradient(
                        listOf(
                            Color(0xFF77FFE7),
                            Color(0xFF2871FF),
                            Color(0xFFE64FFF),
                            Color.White.copy(alpha = 0.1f),
                        )
                    )
                ),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(R.string.premium_plan_subscribe_button),
                    style = MaterialTheme.typography.titleMedium,
                )
            }

            START_EDITING -> Row(verticalAlignment = Alignment.CenterVertically) {
                // The white tint recolors the plus drawable whatever its own colors are.
                Icon(
                    painter = painterResource(R.drawable.ic_plus_black_24dp),
                    contentDescription = null,
                    tint = Color.White,
                )
                Spacer(Modifier.width(12.dp))
                Text("Start Editing")
            }

            else -> Column(
                verticalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Color.Unspecified leaves the drawable's own colors untouched, unlike the white
                // tint used for Start Editing.
                Icon(
                    painter = painterResource(R.drawable.ai_assistant),
                    contentDescription = null,
                    tint = Color.Unspecified,
                )
                Spacer(Modifier.width(12.dp))
                Text("AI Assist")
            }
        }
    }

    /**
     * These are the shared instances for callers, one per kind, so no new lambda is built per use.
     */
    companion object {
        val subscribe = ActionButtonContent(SUBSCRIBE)
        val startEditing = ActionButtonContent(START_EDITING)
        val aiAssist = ActionButtonContent(AI_ASSIST)
    }
}

/**
 * The kind values are private to this file, so code elsewhere reaches each layout through the
 * companion instances.
 */
private const val SUBSCRIBE = 0
private const val START_EDITING = 1
private const val AI_ASSIST = 2
