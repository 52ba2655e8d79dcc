/*
 * Bundles unrelated callbacks into one function class: branch picks the behavior and target holds
 * the captured value, covering Koin startup setup, Compose image semantics, navigation to a
 * walkthrough route, and flagging a disk cache after an I/O error. Each branch casts o and target
 * to the types it expects, so a mismatched pairing throws ClassCastException.
 */
package app.startup

import app.premium.premiumModule
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
// import core.coreModule (not compiled yet)
// import di.appModule (not compiled yet)
// import di.managerModule (not compiled yet)
import di.networkModule
import di.repositoryModule
// import di.useCaseModule (not compiled yet)
import di.viewModelModule
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.koin.workManagerFactory
import org.koin.core.KoinApplication
import ixvelio.app.remove.IxveLioApplication
// import ixvelio.app.remove.screen.picker.pickerModule (not compiled yet)
import java.io.IOException

class StartupLambda(
    val target: Any?,
    val branch: Int,
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        when (branch) {
            0 -> {
                // startKoin block: Android context, app modules and the WorkManager factory
                val koinApp = o as KoinApplication
                // The application doubles as the Android context Koin hands to its definitions.
                val app = target as IxveLioApplication
                koinApp.androidContext(app)
                koinApp.modules(
                    listOf<org.koin.core.module.Module>(
                        // appModule,
                        // coreModule,
                        networkModule,
                        repositoryModule,
                        // useCaseModule,
                        // managerModule,
                        viewModelModule,
                        premiumModule,
                        di.templatesModule,
                        di.enhanceModule,
                        di.aiToolsModule,
                        di.cutoutModule,
                        di.collageModule,
                        di.editorModule,
                        // pickerModule,
                    )
                )
                // Registers Koin's WorkManager factory so workers can be built with injected
                // dependencies.
                koinApp.workManagerFactory()
            }
            1 -> {
                val receiver = o as SemanticsPropertyReceiver
                // Screen readers announce target as the description and treat the node as an
                // image.
                receiver.contentDescription = target as String
                receiver.role = Role.Image
            }
            2 -> {
                // The route is appended to the prefix, e.g. "intro" navigates to
                // walk_though/intro.
                val route = o as String
                (target as androidx.navigation.NavController).navigate("walk_though/$route")
            }
            else -> {
                // The exception is only type-checked; its contents are not used.
                o as IOException
                // Reflection sets the private hasJournalErrors field on the target cache object.
                Class.forName("coil.disk.DiskLruCache").getDeclaredField("hasJournalErrors").apply { isAccessible = true }.setBoolean(target, true)
            }
        }
        // Every branch returns Unit, so callers get no value back.
        return Unit
    }
}
