/*
 * Customises web view callbacks by mode. In MODE_DEFAULT it serves the MRAID script from memory
 * for matching request URLs and leaves page events to the superclass. MODE_VOUCHER sends URL
 * loading and page start and finish to a DownloadHelper and leaves request interception to the
 * superclass. Any other mode defers every override to the superclass.
 */
package app.core

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import java.io.ByteArrayInputStream
import java.nio.charset.Charset
import strings.StringSearch

/**
 * mode is fixed at construction. In MODE_VOUCHER, captureActivity must also be a DownloadAction,
 * or the casts below throw ClassCastException.
 */
open class MraidWebViewClient(val captureActivity: PremiumPlanStore, val mode: Int) : PaywallViewModel(captureActivity, 0) {

    override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
        return when (mode) {
            // The URL-string overload never serves the script; in MODE_DEFAULT it returns null, so
            // the web view loads normally.
            MODE_DEFAULT -> null
            else -> {
                super.shouldInterceptRequest(view, url)
            }
        }
    }

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest?): WebResourceResponse? {
        return when (mode) {
            MODE_DEFAULT -> {
                // Answer requests for mraid.js with the script held by the web view
                request?.url?.toString()?.let {
                    // Any URL that StringSearch.matches with "mraid.js" gets the script, encoded
                    // as UTF-8 with a matching charset name. Other URLs and a null request get
                    // null.
                    if (StringSearch.matches(it, "mraid.js", false)) {
                        val charset: Charset = Charsets.UTF_8
                        return WebResourceResponse(
                            "text/javascript", charset.name(),
                            ByteArrayInputStream(captureActivity.mraidJSData.toByteArray(charset))
                        )
                    }
                }
                return null
            }
            else -> {
                super.shouldInterceptRequest(view, request)
            }
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return when (mode) {
            MODE_VOUCHER -> {
                // A new DownloadHelper is made for each call, and its result decides whether the
                // web view skips loading the URL.
                DownloadHelper(captureActivity as DownloadAction).handleUrl(url)
            }

            else -> {
                super.shouldOverrideUrlLoading(view, url)
            }
        }
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        when (mode) {
            MODE_VOUCHER -> {
                (captureActivity as DownloadAction).pageLoaded = false
            }

            else -> {
                super.onPageStarted(view, url, favicon)
            }
        }
    }

    override fun onPageFinished(view: WebView, url: String) {
        when (mode) {
            MODE_VOUCHER -> {
                super.onPageFinished(view, url)
                // The superclass runs first, then the helper handles the finished page.
                DownloadHelper(captureActivity as DownloadAction).handlePageFinished()
            }

            else -> {
                super.onPageFinished(view, url)
            }
        }
    }

    companion object {
        const val MODE_DEFAULT = 0
        const val MODE_VOUCHER = 1
    }
}
