package ixvelio.app.remove.screen.editor.customview

import android.view.View
import com.airbnb.lottie.LottieListener

// When the Lottie icon fails to load, fall back to the static icon image.
class ServiceLoadFailureListener(@JvmField val view: ServiceItemView) : LottieListener<Throwable> {
    override fun onResult(throwable: Throwable) {
        val binding = view.binding
        // The static image replaces the Lottie view, so the service keeps a visible icon; service
        // must already be set.
        binding.iconView.visibility = View.VISIBLE
        binding.lottieView.visibility = View.GONE
        binding.iconView.setImageResource(view.service.iconRes)
    }
}
