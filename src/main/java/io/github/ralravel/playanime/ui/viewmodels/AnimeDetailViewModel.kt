/*
 * Loads one anime by id from the network repository and exposes it, a failure flag and a LiveData
 * of its saved Dashboard row to the detail screen. loadAnime has to run first: until anime is set,
 * addToDashboard and removeFromDashboard do nothing. savedAnime is a plain field that is replaced
 * by the database query for the loaded name, so observers must read it again after anime changes.
 */
package io.github.ralravel.playanime.ui.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.github.ralravel.playanime.localstorage.db.AnimeDataItem
import io.github.ralravel.playanime.localstorage.db.DatabaseHandler
import io.github.ralravel.playanime.network.PlayAnimeApiRepository
import kotlinx.coroutines.launch
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

class AnimeDetailViewModel @Inject constructor(
    private val playAnimeApiRepository: PlayAnimeApiRepository,
    private val databaseHandler: DatabaseHandler
) : ViewModel() {
    var anime by mutableStateOf<AnimeDataItem?>(null)
        private set

    var loadFailed by mutableStateOf(false)
        private set

    /** The Dashboard's row of the loaded anime: null while it is not saved. */
    var savedAnime: LiveData<AnimeDataItem?> = MutableLiveData(null)
        private set

    fun loadAnime(id: Int) {
        // A repeated call for the id already loaded, e.g. from recomposition, starts no new
        // request.
        if (anime?.id == id) return
        viewModelScope.launch {
            try {
                val item = playAnimeApiRepository.getAnime(id)
                // Assigned before anime, so the recomposition that anime triggers already reads
                // the new LiveData.
                savedAnime = databaseHandler.findByName(item.name)
                anime = item
            } catch (e: Exception) {
                // Rethrowing cancellation lets viewModelScope stop the coroutine; any other
                // failure, such as an HTTP error for an unknown id, only sets loadFailed.
                if (e is CancellationException) throw e
                loadFailed = true
            }
        }
    }

    fun addToDashboard() {
        val item = anime ?: return
        viewModelScope.launch { databaseHandler.insert(item) }
    }

    fun removeFromDashboard() {
        val item = anime ?: return
        viewModelScope.launch { databaseHandler.delete(item) }
    }
}
