/*
 * Holds reusable Compose content lambdas: spacers for lazy list items and a create-new button body
 * with an icon and white label. Each lambda is built once in the object, so every caller gets the
 * same instance.
 */
package app.norvitra.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import image.ResourceImage
import ixvelio.app.remove.R

internal object HomeListContent {

    /**
     * The only vertical gap here, because height gives the spacer 48dp of height.
     */
    internal val SPACER_48: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(48.dp))
    }

    /**
     * Start padding on an empty Spacer makes it 8dp wide and zero tall, so this is a horizontal
     * gap, unlike SPACER_48.
     */
    internal val SPACER_8: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.padding(start = 8.dp))
    }

    /**
     * The RowScope receiver means this can only be called inside a row-scoped slot. The inner Row
     * centers the icon and the text vertically.
     */
    val CREATE_NEW_BUTTON: @Composable RowScope.() -> Unit = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            ResourceImage(
                R.drawable.ic_add_circle_white_20dp,
                "",
                Modifier.size(24.dp)
            )
            // Keeps an 8dp gap between the 24dp icon and the label.
            Spacer(Modifier.width(8.dp))
            Text(
                stringResource(R.string.create_new_one),
                color = Color.White,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }

    /**
     * Same start-padding pattern as SPACER_8, giving a 16dp horizontal gap.
     */
    internal val SPACER_16: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.padding(start = 16.dp))
    }

    /**
     * Same pattern again, giving a 4dp horizontal gap.
     */
    internal val SPACER_4: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.padding(start = 4.dp))
    }
}
