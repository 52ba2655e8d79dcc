package ixvelio.app.remove.screen.restore

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.databinding.ActivityRestorationBinding
import app.remove.ui2.BaseActivity
import ixvelio.app.remove.R
import app.restoration.RestorationResultFragment
import app.restoration.RestorationUiModel
import app.restoration.RestorationViewModel
import app.restoration.UiStateCollector
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The restoration screen: opened on a photo (the "uri" extra), it restores it on the backend and
 * shows the photo before and after in its image result tab (RestorationResultFragment).
 */
class RestorationActivity : BaseActivity() {
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityRestorationBinding.inflate(layoutInflater) }
    override val viewModel: RestorationViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.closeButton.setOnClickListener { finish() }
        lifecycleScope.launch { UiStateCollector(this@RestorationActivity)() }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.resultContainer, RestorationResultFragment()).commitNow()
            intent.getParcelableExtra<Uri>("uri")?.let { viewModel.restore(it) }
        }
    }

    fun updateUi(state: RestorationUiModel) {
        if (state.progressLoading != null) showLoadingDialog() else dismissLoadingDialog()
        if (state.hasError) showApiErrorDialog()
    }
}
