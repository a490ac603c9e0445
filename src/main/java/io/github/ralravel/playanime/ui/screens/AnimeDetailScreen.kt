/*
 * Shows one site episode by id. It starts the load in the view model, then renders either a
 * failure text, a spinner or the details. The saved copy, observed from the database as LiveData,
 * decides whether the button adds the episode to the Dashboard or removes it.
 */
package io.github.ralravel.playanime.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.github.ralravel.playanime.ui.viewmodels.AnimeDetailViewModel

/** One episode from the site: its details, its video frame, and adding it to the Dashboard. */
@Composable
fun AnimeDetailScreen(animeId: Int, viewModel: AnimeDetailViewModel, modifier: Modifier = Modifier) {
    // Keyed on animeId, so the load reruns only when the id changes, not on recomposition. The -1
    // route default is passed on like any other id.
    LaunchedEffect(animeId) { viewModel.loadAnime(animeId) }
    val anime = viewModel.anime
    // Checked before anime == null, so a failed load shows this message instead of the spinner.
    if (viewModel.loadFailed) {
        Text("Could not load this anime", modifier.padding(10.dp))
    } else if (anime == null) {
        MyCircularProgressIndicator()
    } else {
        // observeAsState starts at null, so the Add button can appear briefly before the LiveData
        // delivers its first value.
        val savedAnime by viewModel.savedAnime.observeAsState()
        Column(
            modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(10.dp)
        ) {
            Text(anime.name, fontSize = 18.sp)
            Text("${anime.videoType} · ${anime.uploadedDate}")
            if (savedAnime == null) {
                Button(onClick = { viewModel.addToDashboard() }) { Text("Add to Dashboard") }
            } else {
                Button(onClick = { viewModel.removeFromDashboard() }) { Text("Remove from Dashboard") }
            }
            WebViewScreen(anime.videoUrl)
            Text(anime.description)
        }
    }
}
