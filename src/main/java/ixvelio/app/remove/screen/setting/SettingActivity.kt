/*
 * Builds the settings screen from its view binding and gives each of the twelve tappable views its
 * own SettingClickListener, told apart only by an index from 0 to 11. The consent manager and the
 * view model come from SettingDependencyProvider with selectors 0 and 1, resolved on first use
 * rather than when the activity is created.
 */
package ixvelio.app.remove.screen.setting

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ads.ConsentManager
import app.remove.setting.LoadHairDataJob
import app.remove.setting.SettingClickListener
import app.remove.setting.SettingDependencyProvider
import ixvelio.app.remove.databinding.ActivitySettingBinding

/**
 * The settings screen: each row hands its click to SettingClickListener with the row's action.
 */
class SettingActivity : AppCompatActivity() {

    lateinit var binding: ActivitySettingBinding

    /**
     * This lazy does no locking, so its first access belongs on the main thread. The cast throws
     * ClassCastException if selector 0 yields some other type.
     */
    val consentManager: ConsentManager by lazy(LazyThreadSafetyMode.NONE) {
        SettingDependencyProvider(this, 0).invoke() as ConsentManager
    }

    val viewModel: LoadHairDataJob by lazy(LazyThreadSafetyMode.NONE) {
        SettingDependencyProvider(this, 1).invoke() as LoadHairDataJob
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The index is the only thing the shared listener class gets to tell which view was
        // tapped, so each view needs a distinct one.
        binding.ivBack.setOnClickListener(SettingClickListener(this, 0))
        binding.watermarkRow.setOnClickListener(SettingClickListener(this, 1))
        binding.consentRow.setOnClickListener(SettingClickListener(this, 2))
        binding.premiumFeatureRow.setOnClickListener(SettingClickListener(this, 3))
        binding.unlockProBanner.setOnClickListener(SettingClickListener(this, 4))
        binding.infoRow.setOnClickListener(SettingClickListener(this, 5))
        binding.subscriptionRow.setOnClickListener(SettingClickListener(this, 6))
        binding.tosRow.setOnClickListener(SettingClickListener(this, 7))
        binding.faqRow.setOnClickListener(SettingClickListener(this, 8))
        binding.feedbackRow.setOnClickListener(SettingClickListener(this, 9))
        binding.rateRow.setOnClickListener(SettingClickListener(this, 10))
        binding.shareRow.setOnClickListener(SettingClickListener(this, 11))
    }
}
