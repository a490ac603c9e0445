/*
 * Holds the main screen's state: disclaimer acceptance, the selected tab, the Dashboard search bar
 * and the Dashboard's list of saved anime. The acceptance flag follows DataStore through a
 * collector started in init, so updateDisclaimerAcceptedValue only writes and the flag changes
 * when the flow emits. loadAllAnimeFromDb and filterAnimeUsingSearchText both go through load,
 * which cancels the previous database query before starting the next.
 */
package io.github.ralravel.playanime.ui.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.github.ralravel.playanime.localstorage.datastore.DataStoreHandler
import io.github.ralravel.playanime.localstorage.db.AnimeDataItem
import io.github.ralravel.playanime.localstorage.db.DatabaseHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import javax.inject.Inject

class MainViewModel @Inject constructor(
    private val databaseHandler: DatabaseHandler,
    private val dataStoreHandler: DataStoreHandler
) : ViewModel() {
    // True until DataStore is read, so an accepted disclaimer never flashes up on a later start.
    var appDisclaimerAccepted by mutableStateOf(true)
        private set

    /**
     * Unlike the other fields, its setter is public, so callers set the selected tab directly; 0
     * is the first tab.
     */
    var selectedBottomNavBarItemIndex by mutableIntStateOf(0)

    var showSearchBar by mutableStateOf(false)
        private set

    var searchText by mutableStateOf("")
        private set

    var requestFocusOnSearchTextField by mutableStateOf(false)
        private set

    // Structural equality: reloading an equal list does not recompose the Dashboard again.
    var animeList by mutableStateOf(emptyList<AnimeDataItem>())
        private set

    // The newest load wins, so a slow search can't overwrite the list loaded after it.
    private var loadJob: Job? = null

    init {
        viewModelScope.launch {
            dataStoreHandler.disclaimerAccepted.collect { appDisclaimerAccepted = it }
        }
    }

    fun updateDisclaimerAcceptedValue() {
        viewModelScope.launch { dataStoreHandler.setDisclaimerAccepted(true) }
    }

    fun loadAllAnimeFromDb() = load { databaseHandler.getAll() }

    fun enterSearchMode() {
        // Each new search starts from empty text; the list itself is only reloaded by
        // filterAnimeUsingSearchText or loadAllAnimeFromDb.
        searchText = ""
        showSearchBar = true
        requestFocusOnSearchTextField = true
    }

    /**
     * Leaves searchText and animeList as they are, so showing the full list again takes a call to
     * loadAllAnimeFromDb.
     */
    fun closeSearchMode() {
        showSearchBar = false
        requestFocusOnSearchTextField = false
    }

    fun doneTyping() {
        requestFocusOnSearchTextField = false
    }

    fun filterAnimeUsingSearchText(text: String) {
        searchText = text
        // Each keystroke starts a new query. Typing mo and then moo leaves only the moo result,
        // because load cancels the query for mo.
        load { databaseHandler.findAllByName(text) }
    }

    private fun load(query: suspend () -> List<AnimeDataItem>) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch { animeList = query() }
    }
}
