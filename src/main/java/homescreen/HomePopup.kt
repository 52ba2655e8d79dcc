/*
 * Shows one popup at a time from a queue. Only the queue's head is drawn, and its picture and
 * strings are looked up in popupContents. Calling onDismiss advances the queue (HomeScreen's
 * callback drops the head), so the next recomposition shows the next popup. The scrim, the close
 * icon and, for most popups, the main button all call onDismiss. The button also runs an action
 * chosen by which popup is shown.
 */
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
import app.coroutines.AppBridge
import app.eraser.ui.SelectionComposables
import app.feature.OnboardingFeature
import app.home.ActionButtonContent
import app.home.HomeActionsAnimOpen
import app.home.HomeActionsAssistant
import app.home.HomeActionsFeatureOnboarding
import app.home.HomeActionsSuperErase
import app.home.LocalHomeActions
import app.home.PopupUiState
import app.premium.ScreenMode
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.removeobj.onboarding.SuperEraseOnboardingActivity

/**
 * Home's popup host, as the first commit's ScreenRenderer kind 0 calls it (kotlin.jvm.internal.l_2.h,
 * in no file): the first queued popup over home, [onDismiss] taking it off the queue. Each is drawn as
 * the left-out ComposeSlotLambda and SuperEraseComposables case 0 draw the Super Erase tip, with their
 * close and Try now contents, and its own picture and words: Super Erase's Try now dismisses, then
 * opens the Super Erase onboarding (DispatchingAction kind 5); the assistant's opens the assistant,
 * then dismisses (kind 7); a feature's dismisses, then opens its service, the video enhancer's
 * marking its instruction opened (CallbackDispatcher kind 6); the premium popup's Subscribe
 * (ActionButtonContent) opens the plans.
 */
@Composable
fun HomePopup(state: PopupUiState, onDismiss: () -> Unit) {
    // With an empty queue nothing is drawn.
    val popup = state.popups.firstOrNull() ?: return
    // If the head popup has no entry in popupContents, nothing is drawn and the queue is left
    // unchanged. Feature popups are found only when they equal one of the map's keys.
    val (image, title, body) = popupContents[popup] ?: return
    val context = LocalContext.current
    val actions = LocalHomeActions.current
    // This is null for every popup that is not a feature onboarding popup.
    val feature = (popup as? HomeActionsFeatureOnboarding)?.feature
    // A 60% black scrim covers the screen, and tapping it dismisses the popup just like the close
    // icon does.
    Box(Modifier.fillMaxSize().background(Color(0x99000000)).clickable(onClick = onDismiss), contentAlignment = Alignment.Center) {
        Card(Modifier.padding(16.dp).fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = Color.White)) {
            Column(Modifier.fillMaxWidth()) {
                Box(Modifier.fillMaxWidth()) {
                    // FillBounds stretches the picture to the full width at a fixed 140dp height,
                    // without keeping its aspect ratio.
                    Image(painterResource(image), null, Modifier.padding(8.dp).fillMaxWidth().height(140.dp), contentScale = ContentScale.FillBounds)
                    // The close icon sits in a 40% black circle at the picture's top end corner.
                    Box(Modifier.align(Alignment.TopEnd).clip(CircleShape).background(Color.Black.copy(alpha = 0.4f)).clickable(onClick = onDismiss)) {
                        SelectionComposables.closeIconContent.invoke(currentComposer, 0)
                    }
                }
                Spacer(Modifier.height(8.dp))
                Text(stringResource(title), Modifier.padding(horizontal = 16.dp).fillMaxWidth(), color = Color(0xFF202020), textAlign = TextAlign.Center, style = MaterialTheme.typography.titleMedium)
                Spacer(Modifier.height(8.dp))
                Text(stringResource(body), Modifier.padding(horizontal = 16.dp).fillMaxWidth(), color = Color(0xFF202020), textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
                Button({
                    // There is no else branch, so a popup matching none of these cases does
                    // nothing when tapped. All keys of popupContents are covered here.
                    when {
                        // Dismisses first, then starts the onboarding activity from the
                        // composable's context.
                        popup == HomeActionsSuperErase -> { onDismiss(); context.startActivity(Intent(context, SuperEraseOnboardingActivity::class.java)) }
                        // The assistant is opened through the same service handler the home tiles
                        // use, and only then dismissed.
                        popup == HomeActionsAssistant -> { actions.handleServiceClick("assistant", null); onDismiss() }
                        // The premium popup dismisses, then opens the plans in normal mode rather
                        // than the limited-deal mode.
                        popup == HomeActionsAnimOpen -> { onDismiss(); actions.openProPlan(ScreenMode.NORMAL) }
                        feature != null -> {
                            // Only the video enhancer feature writes this stored status before its
                            // service opens.
                            if (feature.service == "enhance_video") AppBridge.setInt(context, "VIDEO_ENHANCER_HOME_INSTRUCTION_STATUS", 2)
                            onDismiss()
                            actions.handleServiceClick(feature.service, null)
                        }
                    }
                }, Modifier.padding(16.dp).fillMaxWidth().height(56.dp), shape = RoundedCornerShape(30)) {
                    // The premium popup gets the subscribe label. Every other popup gets the
                    // shared button content, drawn in the button's row scope.
                    if (popup == HomeActionsAnimOpen) ActionButtonContent.subscribe.content(this) else SelectionComposables.buttonContent.invoke(this, currentComposer, 0)
                }
            }
        }
    }
}

/** Each popup's picture, title and body. */
private val popupContents = mapOf(
    HomeActionsSuperErase to Triple(R.drawable.super_erase_onboarding_dialog, R.string.popup_new_feature_super_erase_title, R.string.popup_new_feature_super_erase_body),
    HomeActionsAssistant to Triple(R.drawable.ai_assistant, R.string.popup_new_feature_assistant_title, R.string.popup_new_feature_assistant_body),
    HomeActionsFeatureOnboarding(OnboardingFeature.PHOTO_COLLAGE) to Triple(R.drawable.tool_photo_collage, R.string.popup_new_feature_photo_collage_title, R.string.popup_new_feature_photo_collage_body),
    HomeActionsFeatureOnboarding(OnboardingFeature.AI_SKIN) to Triple(R.drawable.tool_ai_skin, R.string.popup_new_feature_ai_skin_title, R.string.popup_new_feature_ai_skin_body),
    HomeActionsFeatureOnboarding(OnboardingFeature.VIDEO_ENHANCER) to Triple(R.drawable.ic_video_enhancer_black_32dp, R.string.popup_new_feature_video_enhancer_title, R.string.popup_new_feature_video_enhancer_body),
    HomeActionsAnimOpen to Triple(R.drawable.ic_diamond_magic_fill, R.string.popup_premium_plan_title, R.string.popup_premium_body),
)
