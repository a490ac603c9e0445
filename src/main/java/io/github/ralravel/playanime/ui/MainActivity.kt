/*
 * Hosts the Compose UI and holds the activity-level component that hiltViewModel() looks up
 * through generatedComponent. That component is built lazily from the application's singleton
 * component, the first time onCreate touches it.
 */
package io.github.ralravel.playanime.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import io.github.ralravel.playanime.ui.screens.MainScreen

class MainActivity : ComponentActivity(), GeneratedComponentManager<Any> {
    // The activity component, built from the application's one as Hilt's base activity does;
    // hiltViewModel() asks it for the view-model factories.
    private val component by lazy {
        // EntryPoints.get casts the application's component, so the Application must implement
        // GeneratedComponentManager, as PlayAnimeApplication does.
        EntryPoints.get(application, ActivityComponentManager.ActivityComponentBuilderEntryPoint::class.java)
            .activityComponentBuilder()
            .activity(this)
            .build()
    }

    override fun generatedComponent(): Any = component

    /**
     * The cast to MainActivity_GeneratedInjector works because ActivityCImpl implements that
     * interface. Injection runs before super.onCreate, which also forces the lazy component into
     * existence before any composable asks for a view model.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (component as MainActivity_GeneratedInjector).injectMainActivity(this)
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                MainScreen()
            }
        }
    }
}
