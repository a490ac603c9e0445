package io.github.ralravel.playanime

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import io.github.ralravel.playanime.ui.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The README's start command: starts the stand-in site, launches MainActivity under Robolectric
 * as a first start, prints the texts of its first screen and writes a PNG of it to
 * target/first-screen.png. Not part of the test run.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun start() {
        val site = startSite()
        ActivityScenario.launch(MainActivity::class.java)
        rule.waitUntil(5000) { rule.onAllNodes(hasText("Disclaimer")).fetchSemanticsNodes().isNotEmpty() }
        println("First screen shows:")
        rule.onAllNodes(hasText("", substring = true), useUnmergedTree = true).fetchSemanticsNodes().forEach {
            it.config.getOrNull(SemanticsProperties.Text)?.forEach { text -> println("  $text") }
        }
        // The activity's window, with the dialog's window drawn over it, dimmed, as a screen shows them.
        val shot = rule.onAllNodes(isRoot())[0].captureToImage().asAndroidBitmap().copy(Bitmap.Config.ARGB_8888, true)
        ShadowDialog.getLatestDialog()?.window?.decorView?.let { dialog ->
            val canvas = Canvas(shot)
            canvas.drawColor(0x99000000.toInt())
            canvas.translate((shot.width - dialog.width) / 2f, (shot.height - dialog.height) / 2f)
            dialog.draw(canvas)
        }
        val file = File("target/first-screen.png")
        file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Wrote ${file.absolutePath}")
        site.stop(0)
    }
}
