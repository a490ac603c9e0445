package io.github.ralravel.playanime.utils

import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Keeps web pages (http, https) in the WebView and hands any other link to [startActivity] as a
 * view Intent; reports each request for a video file (.mp4, .m3u8) to [recordVideoUrl].
 */
class VideoWebViewClient(
    private val startActivity: (Intent) -> Unit,
    private val recordVideoUrl: (String) -> Unit
) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url
        if (url.scheme == "http" || url.scheme == "https") return false
        startActivity(Intent(Intent.ACTION_VIEW, url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return true
    }

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        val path = request.url.path.orEmpty()
        if (path.endsWith(".mp4") || path.endsWith(".m3u8")) recordVideoUrl(request.url.toString())
        return null
    }
}
