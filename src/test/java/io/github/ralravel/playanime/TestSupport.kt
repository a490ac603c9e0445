package io.github.ralravel.playanime

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import io.github.ralravel.playanime.di.AppModule
import io.github.ralravel.playanime.localstorage.db.AnimeDataItem
import io.github.ralravel.playanime.utils.VideoType
import org.robolectric.Shadows.shadowOf
import java.net.URI

/** Starts the stand-in site (stubs/AnimeSite.java) on the port of the app's setting. */
fun startSite(): HttpServer = AnimeSite.start(URI(AppModule.BASE_URL).port)

fun item(name: String, id: Int = 1, type: VideoType = VideoType.SUB) =
    AnimeDataItem(id, name, "About $name", "2024-05-01", "//localhost/frame/$id.html", "//localhost/img/$id.png", type)

/** Runs the main looper until [done], for results that other threads post to it. */
fun awaitMain(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
