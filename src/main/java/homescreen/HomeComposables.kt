package homescreen

import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.update
import app.dialog.binding.SnapService
import app.home.HomeUiState
import app.home.LimitedDealViewModel
import app.home.LocalHomeActions
import app.home.PopupUiState
import app.premium.ScreenMode
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.setting.SettingActivity
import ixvelio.app.remove.screen.home.service.model.HomeServiceItem
import ixvelio.app.remove.screen.home.service.model.HomeServiceUseCaseItem

/**
 * The home screen's composables: a top bar with the Pro button and the settings icon, the tier-1 and
 * tier-2 service tiles, then one section a use case from the home config, its service cards in a grid
 * of gridCol columns.
 */
object HomeComposables {
    @JvmField
    val content: @Composable () -> Unit = { HomeScreen() }
}

@Composable
private fun HomeScreen() {
    // The activity's view model: the same one its base activity collects from.
    val viewModel: LimitedDealViewModel = LocalHomeActions.current.activity.viewModel
    val uiState by viewModel.homeState.collectAsState()
    Column(Modifier.fillMaxSize().background(Color(0xFF111318))) {
        HomeTopBar(uiState)
        LazyColumn(Modifier.fillMaxSize()) {
            item { TierServices(uiState.homeTier1Services) }
            item { TierServices(uiState.homeTier2Services) }
            items(uiState.useCaseServiceItems) { section -> ServiceSection(section) }
        }
    }
    HomePopup(viewModel.popupState.collectAsState().value) { viewModel.popupState.update { PopupUiState(it.popups.drop(1)) } }
}

@Composable
private fun HomeTopBar(uiState: HomeUiState) {
    val actions = LocalHomeActions.current
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The first commit's app-name row (ProBadgeContent variant 0: the name, the diamond for pro users).
        HomeSlots.appName(uiState.isProUser).invoke(currentComposer, 0)
        Spacer(Modifier.weight(1f))
        // Pro users see no Pro button; while the limited deal runs it is the first commit's
        // LimitedDealBanner (gift, label, countdown), whose end clears the deal as ActivityActions id 2.
        if (!uiState.isProUser && uiState.isLimitedDealAvailable) {
            val viewModel = actions.activity.viewModel
            Box(Modifier.clickable { actions.openProPlan(ScreenMode.LIMITED_DEAL) }) {
                HomeSlots.limitedDeal(uiState.startCountdownTimeMillis, uiState.limitedDealDurationMillis) {
                    viewModel.homeState.update { it.copy(isLimitedDealAvailable = false) }
                }.invoke(currentComposer, 0)
            }
        } else if (!uiState.isProUser) {
            Row(
                modifier = Modifier.clip(RoundedCornerShape(50)).background(Color(0xFF2871FF))
                    .clickable { actions.openProPlan(if (uiState.isLimitedDealAvailable) ScreenMode.LIMITED_DEAL else ScreenMode.NORMAL) }.padding(horizontal = 12.dp, vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(painterResource(R.drawable.ic_diamond_magic_fill), null, Modifier.size(20.dp), tint = Color.White)
                Text(stringResource(R.string.premium_plan_label_pro), Modifier.padding(start = 7.dp), color = Color.White)
            }
        }
        // The settings icon, as the first commit's ActivityActions (id 3) on HomeActions: settings
        // screen, then the analytics event with an empty bundle.
        Icon(painterResource(R.drawable.ic_menu), null, Modifier.padding(start = 12.dp).size(24.dp).clickable {
            actions.activity.startActivity(Intent(actions.activity, SettingActivity::class.java))
            analytics.AnalyticsHolder.get().logEvent("HOMEPAGE_CLICK_SETTING", Bundle())
        }, tint = Color.White)
    }
}

/**
 * A tier's services of the remote services config, three a row, each the first commit's service tile
 * (PassportToolContent kind 0: icon, badge, title in the scheme's onBackground); a tap opens the service.
 */
@Composable
private fun TierServices(services: List<SnapService>) {
    val actions = LocalHomeActions.current
    MaterialTheme(colorScheme = darkColorScheme()) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
            services.chunked(3).forEach { row ->
                Row(Modifier.fillMaxWidth().height(IntrinsicSize.Min).padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    row.forEach { service ->
                        Box(
                            Modifier.weight(1f).fillMaxHeight().clip(RoundedCornerShape(12.dp)).background(Color(0xFF2A2D36))
                                .clickable { actions.handleServiceClick(service.service, null) }.padding(bottom = 12.dp)
                        ) {
                            HomeSlots.serviceTile(service).invoke(currentComposer, 0)
                        }
                    }
                    repeat(3 - row.size) { Spacer(Modifier.weight(1f)) }
                }
            }
        }
    }
}

@Composable
private fun ServiceSection(section: HomeServiceItem) {
    val actions = LocalHomeActions.current
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(section.title, color = Color.White, style = MaterialTheme.typography.titleMedium)
        val columns = section.items.firstOrNull()?.gridCol?.toIntOrNull()?.coerceAtLeast(1) ?: 2
        section.items.chunked(columns).forEach { row ->
            Row(Modifier.fillMaxWidth().padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                row.forEach { item ->
                    ServiceCard(item, Modifier.weight(1f)) { actions.handleServiceClick(item.id, null) }
                }
                // Empty cells keep the last row's cards the width of the others.
                repeat(columns - row.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}

@Composable
private fun ServiceCard(item: HomeServiceUseCaseItem, modifier: Modifier, onClick: () -> Unit) {
    Box(
        modifier = modifier.aspectRatio(1.4f).clip(RoundedCornerShape(12.dp)).background(Color(0xFF2A2D36)).clickable(onClick = onClick),
        contentAlignment = Alignment.BottomStart,
    ) {
        if (item.showTitle) {
            Text(item.title, Modifier.padding(10.dp), color = Color.White, style = MaterialTheme.typography.labelLarge)
        }
    }
}
