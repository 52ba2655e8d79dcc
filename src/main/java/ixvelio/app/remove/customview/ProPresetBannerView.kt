package ixvelio.app.remove.customview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import app.startup.ProPresetAttributes
import ixvelio.app.remove.R
import ixvelio.app.remove.databinding.ProPresetBannerViewBinding

/**
 * Horizontal banner showing the preset title and an unlock button for pro content.
 */
class ProPresetBannerView(context: Context, attrs: AttributeSet?) : LinearLayoutCompat(context, attrs, 0) {

    // --- Properties ---

    private val binding = ProPresetBannerViewBinding
        .inflate(LayoutInflater.from(context), this)

    var title: String = ""
        set(value) {
            // Keeps the field and the displayed text in step; the init read goes through this
            // setter too.
            field = value
            binding.title.text = value
        }

    // --- Initialization & Lifecycle ---

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        context.obtainStyledAttributes(attrs, ProPresetAttributes.styleable).apply {
            try {
                // Index 0 of the styleable is read as the title; a missing attribute gives an
                // empty string.
                title = getString(0).orEmpty()
            } finally {
                // The TypedArray is recycled even if reading fails.
                recycle()
            }
        }

        // Background style
        setBackgroundResource(R.drawable.bg_super_erase_layout)
    }

    // --- Public Methods ---

    /** Registers a click listener on the unlock button. */
    fun setUnlockButtonClickListener(listener: View.OnClickListener?) {
        binding.unlockButton.setOnClickListener(listener)
    }
}
