package homescreen

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.eraser.ui.SelectionComposables
import app.home.HomeActionsSuperErase
import app.home.PopupUiState
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.removeobj.onboarding.SuperEraseOnboardingActivity

/**
 * Home's popup host, as the first commit's ScreenRenderer kind 0 calls it (kotlin.jvm.internal.l_2.h,
 * in no file): the first queued popup over home, [onDismiss] taking it off the queue. The Super Erase
 * tip (OnboardingTipsSequence's HomeActionsSuperErase) is drawn as the left-out ComposeSlotLambda and
 * SuperEraseComposables case 0 draw it, with their close and Try now contents; Try now dismisses,
 * then opens the Super Erase onboarding (DispatchingAction kind 5).
 */
@Composable
fun HomePopup(state: PopupUiState, onDismiss: () -> Unit) {
    if (state.popups.firstOrNull() != HomeActionsSuperErase) return
    val context = LocalContext.current
    Box(Modifier.fillMaxSize().background(Color(0x99000000)).clickable(onClick = onDismiss), contentAlignment = Alignment.Center) {
        Card(Modifier.padding(16.dp).fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = Color.White)) {
            Column(Modifier.fillMaxWidth()) {
                Box(Modifier.fillMaxWidth()) {
                    Image(painterResource(R.drawable.super_erase_onboarding_dialog), null, Modifier.padding(8.dp).fillMaxWidth().height(140.dp), contentScale = ContentScale.FillBounds)
                    Box(Modifier.align(Alignment.TopEnd).clip(CircleShape).background(Color.Black.copy(alpha = 0.4f)).clickable(onClick = onDismiss)) {
                        SelectionComposables.closeIconContent.invoke(currentComposer, 0)
                    }
                }
                Spacer(Modifier.height(8.dp))
                Text(stringResource(R.string.popup_new_feature_super_erase_title), Modifier.padding(horizontal = 16.dp).fillMaxWidth(), color = Color(0xFF202020), textAlign = TextAlign.Center, style = MaterialTheme.typography.titleMedium)
                Spacer(Modifier.height(8.dp))
                Text(stringResource(R.string.popup_new_feature_super_erase_body), Modifier.padding(horizontal = 16.dp).fillMaxWidth(), color = Color(0xFF202020), textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
                Button({
                    onDismiss()
                    context.startActivity(Intent(context, SuperEraseOnboardingActivity::class.java))
                }, Modifier.padding(16.dp).fillMaxWidth().height(56.dp), shape = RoundedCornerShape(30)) {
                    SelectionComposables.buttonContent.invoke(this, currentComposer, 0)
                }
            }
        }
    }
}
