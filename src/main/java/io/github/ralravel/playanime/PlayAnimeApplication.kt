/*
 * Holds the singleton component and returns it to anything that asks through
 * GeneratedComponentManager, which is how MainActivity's EntryPoints lookup reaches it.
 */
package io.github.ralravel.playanime

import android.app.Application
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager
import io.github.ralravel.playanime.utils.ShowToast

/** Creates the app-wide component once, as Hilt's generated application base class would. */
class PlayAnimeApplication : Application(), GeneratedComponentManager<Any> {
    /**
     * Built on the first generatedComponent() call, not in onCreate. Kotlin's default synchronized
     * lazy guarantees a single component even if two threads ask at once.
     */
    private val component by lazy {
        DaggerPlayAnimeApplication_HiltComponents_SingletonC.builder()
            .applicationContextModule(ApplicationContextModule(this))
            .build()
    }

    override fun generatedComponent(): Any = component

    override fun onCreate() {
        super.onCreate()
        ShowToast.init(this)
    }
}
