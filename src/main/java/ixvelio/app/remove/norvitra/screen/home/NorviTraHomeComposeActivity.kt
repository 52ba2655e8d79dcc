/*
 * Runs the passport maker's start screen in Compose: a NavHost with a "home" route holding a
 * create button and an "id_photo_picker" route listing the view model's templates as cards.
 * Tapping a card stores that template in the template field and launches the image picker for a
 * result. openRemoveBackground then starts the background-removal screen with a photo Uri and
 * whatever the template field holds at that moment. The field is the state these steps share, so a
 * card must be tapped, or a template handed in through the intent, before openRemoveBackground
 * runs, or the removal screen gets a null template.
 */
package ixvelio.app.remove.norvitra.screen.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.compose.editor.HomeNavigationAction
import app.norvitra.ui.ActivityResultHandler
import app.norvitra.ui.HomeListContent
import app.norvitra.ui.HomeViewModelLazy
import app.norvitra.ui.NorviTraHomeViewModel
import app.norvitra.ui.PickerComposables
import app.remove.ui2.BaseActivity
import ixvelio.app.remove.norvitra.data.PassportTemplate
import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemoveBackgroundActivity
import ixvelio.app.remove.screen.picker.ImagePickerActivity

/**
 * The passport maker's home: a country template is chosen (onTemplateSelected), then a photo is
 * picked and its background removed (NorviTraRemoveBackgroundActivity) before the editor preview.
 */
class NorviTraHomeComposeActivity : BaseActivity() {
    /** The chosen country template; the flow after the pick needs it. */
    var template: PassportTemplate? = null

    /** The country templates to choose from, loaded when the screen is created. */
    val homeViewModel: NorviTraHomeViewModel by lazy { HomeViewModelLazy(this, 1)() as NorviTraHomeViewModel }

    /**
     * Both launchers are registered as property initializers, so they exist while the activity is
     * being constructed; registerForActivityResult must be called before the activity reaches
     * STARTED, and calling it later would throw.
     */
    val pickImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 1))

    val removeBgLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 0))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A template passed by the caller under "KEY_TEMPLATE" becomes the starting choice;
        // without that extra the field stays null until a card is tapped.
        template = intent.getParcelableExtra("KEY_TEMPLATE")
        // Runs on every onCreate, including after a configuration change recreates the activity,
        // so the template list is requested again each time.
        homeViewModel.loadTemplates()
        // The first commit's nav graph (CallbackDispatcher kind 21): "home", then the template list
        // "id_photo_picker" that its button opens (HomeNavigationAction kind 7).
        setContent {
            val navController = rememberNavController()
            // The graph opens on "home"; the card list is reached only by navigating to
            // "id_photo_picker".
            NavHost(navController, startDestination = "home") {
                composable("home") { HomeNavRoute(navController) }
                composable("id_photo_picker") { EditorNavRoute(navController) }
            }
        }
    }

    /** The passport home: its create-new button opens the template list. */
    @Composable
    fun HomeNavRoute(navController: NavHostController) {
        Box(Modifier.fillMaxSize().background(Color.White), contentAlignment = Alignment.Center) {
            Button(onClick = { HomeNavigationAction(navController, 7).invoke() }, content = HomeListContent.CREATE_NEW_BUTTON)
        }
    }

    /** The country templates, a card each; a tapped card is the chosen template (onTemplateSelected). */
    @Composable
    fun EditorNavRoute(navController: NavHostController) {
        // Every new value of the templates flow recomposes this route, so the list redraws
        // whenever the view model publishes a new list.
        val templates by homeViewModel.templates.collectAsState()
        Column(Modifier.fillMaxSize().background(Color.White)) {
            // Back pops the list (HomeNavigationAction kind 6 logs it first).
            IconButton(onClick = { HomeNavigationAction(navController, 6).invoke() }, content = PickerComposables.icon)
            LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                items(templates) { template ->
                    Column(
                        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(Color(0xFFEDEFF3))
                            .clickable { onTemplateSelected(template) }.padding(16.dp),
                    ) {
                        // Each missing part becomes an empty string, so a template with country
                        // "France" and no document type shows "France " with a trailing space.
                        Text("${template.country.orEmpty()} ${template.documentType.orEmpty()}", style = MaterialTheme.typography.titleMedium)
                        // sizeText drops a trailing ".0", so width 35 and height 45 in mm read
                        // "35x45 mm".
                        Text(template.sizeText, color = Color(0xFF5F6370), style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
        }
    }

    fun onTemplateSelected(template: PassportTemplate) {
        // Stored before the picker opens so that openRemoveBackground, running after the pick
        // returns, can send this template on to the removal screen.
        this.template = template
        val pickIntent = Intent(this, ImagePickerActivity::class.java)
            .putExtra("FEATURE", "passport_maker")
            .putExtra("SHOULD_SEND_RESULT", true)
        pickImageLauncher.launch(pickIntent)
    }

    fun openRemoveBackground(uri: Uri?) {
        // A null uri leaves the intent without data, and a null template is still sent under
        // "template".
        removeBgLauncher.launch(
            Intent(this, NorviTraRemoveBackgroundActivity::class.java)
                .setData(uri)
                .putExtra("template", template)
        )
    }

    companion object {
        const val STABLE = 0
    }
}
