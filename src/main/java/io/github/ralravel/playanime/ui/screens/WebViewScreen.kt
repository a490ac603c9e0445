/*
 * Shows a remote video page inside an embedded WebView whose size follows a fixed width-to-height
 * ratio. AndroidView builds and configures the WebView once in its factory, then runs the
 * remembered updater to load the page. The URL is expected without a scheme, and the updater
 * prepends "https:".
 */
package io.github.ralravel.playanime.ui.screens

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import io.github.ralravel.playanime.utils.VideoWebViewClient

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebViewScreen(animeVideoFrameUrl: String, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(ratio = 1.5108f)
    ) {
        val context = LocalContext.current

        val updater = remember(animeVideoFrameUrl) {
            { webView: WebView ->
                webView.loadUrl("https:" + animeVideoFrameUrl)
            }
        }

        AndroidView(
            factory = { viewContext ->
                WebView(viewContext).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // Intents the client passes on are started with the composition's context,
                    // while recorded video URLs are dropped here.
                    webViewClient = VideoWebViewClient(
                        startActivity = {
                            ContextCompat.startActivity(context, it, null)
                        },
                        recordVideoUrl = {  }
                    )
                    with(settings) {
                        // Sites see a desktop Firefox browser rather than an Android one.
                        userAgentString =
                            "Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:109.0) Gecko/20100101 Firefox/115.0"
                        loadsImagesAutomatically = true
                        javaScriptEnabled = true
                        allowFileAccess = true
                        javaScriptCanOpenWindowsAutomatically = true
                        pluginState = WebSettings.PluginState.ON
                        // Lets the video start playing without a tap.
                        mediaPlaybackRequiresUserGesture = false
                        domStorageEnabled = true
                        cacheMode = WebSettings.LOAD_DEFAULT
                        setRenderPriority(WebSettings.RenderPriority.HIGH)
                    }
                    scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
                }
            },
            update = updater
        )
    }
}
