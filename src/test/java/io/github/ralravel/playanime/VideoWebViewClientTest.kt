package io.github.ralravel.playanime

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import io.github.ralravel.playanime.utils.VideoWebViewClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class VideoWebViewClientTest {
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun webPagesStayOtherLinksGoToAnActivityAndVideoFilesAreRecorded() {
        val started = mutableListOf<Intent>()
        val videos = mutableListOf<String>()
        val client = VideoWebViewClient(startActivity = { started += it }, recordVideoUrl = { videos += it })
        val webView = WebView(ApplicationProvider.getApplicationContext())

        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://localhost/frame/1.html")))
        assertTrue(client.shouldOverrideUrlLoading(webView, request("market://details?id=player")))
        assertEquals(Intent.ACTION_VIEW, started.single().action)
        assertEquals("market://details?id=player", started.single().dataString)

        assertNull(client.shouldInterceptRequest(webView, request("https://localhost/video/1.m3u8")))
        client.shouldInterceptRequest(webView, request("https://localhost/frame/1.html"))
        client.shouldInterceptRequest(webView, request("https://localhost/video/1.mp4?t=3"))
        assertEquals(listOf("https://localhost/video/1.m3u8", "https://localhost/video/1.mp4?t=3"), videos)
    }
}
