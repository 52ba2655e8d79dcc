package ixvelio.app.remove.screen.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import coil.load
import extensions.getBooleanValue
import extensions.launchWithLifecycle
import logging.LoggerProvider
import org.koin.androidx.viewmodel.ext.android.viewModel
import va.AppContext
import ixvelio.app.remove.databinding.ActivitySplashScreenBinding
import ixvelio.app.remove.util.AliveMonitorService
import app.splash.SplashViewModel
import app.splash.splashStartupSequence
import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Splash screen showing the app background and a loading progress indicator
 * while [SplashViewModel] does its startup work.
 */
class SplashScreenActivity : AppCompatActivity() {

    /** View binding for accessing UI components */
    private lateinit var binding: ActivitySplashScreenBinding

    internal val viewModel: SplashViewModel by viewModel()

    companion object {
        const val DEFAULT_STATE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Prevent duplicate launcher activities when app is already running
        if (!isTaskRoot
            && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
            && intent.action != null
            && Intent.ACTION_MAIN == intent.action
        ) {
            finish()
            // Returns before inflation, so no binding, collectors or view-model start happen for
            // the closed copy.
            return
        }

        // Inflate layout and bind views
        binding = ActivitySplashScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Load full-screen splash background from assets
        binding.background.load("file:///android_asset/images/home_bg.webp")

        launchWithLifecycle {
            viewModel.progress.collect { binding.loadingProgress.setProgress(it) }
        }

        launchWithLifecycle {
            // Each navigation event starts the target screen and then finishes the splash, so Back
            // does not return here.
            viewModel.navigation.collect { intent ->
                startActivity(intent)
                finish()
            }
        }

        launchWithLifecycle { splashStartupSequence() }

        // Starts the splash work in the view model's scope
        viewModel.start(this)
    }

    /**
     * Shows the app open ad an earlier splash kept loaded, then calls [onDone]; with none (or ads
     * off) it calls [onDone] at once.
     */
    fun showSplashAd(activity: Activity, onDone: () -> Unit) {
        val appOpenAds = viewModel.adManager.appOpenAds
        val ad = appOpenAds.appOpenAd
        if (ad == null || !viewModel.adManager.canShowAds()) {
            onDone()
            return
        }
        appOpenAds.appOpenAd = null
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() = onDone()

            override fun onAdFailedToShowFullScreenContent(adError: AdError) = onDone()
        }
        ad.show(activity)
    }

    /**
     * Starts [AliveMonitorService] while the first-launch flag is set.
     */
    override fun onResume() {
        super.onResume()

        // Checked on every resume, and the flag defaults to true when it has never been stored.
        if (AppContext.sharedPreferences().getBooleanValue("first_launch", true)) {
            try {
                startService(Intent(this, AliveMonitorService::class.java))
            } catch (runtimeException: RuntimeException) {
                val logger = LoggerProvider.logger
                logger.tag("LogService")
                logger.debug(null, "unable to start service")
            }
        }
    }
}
