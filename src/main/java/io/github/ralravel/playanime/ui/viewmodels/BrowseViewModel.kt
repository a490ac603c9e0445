package io.github.ralravel.playanime.ui.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.github.ralravel.playanime.localstorage.db.AnimeDataItem
import io.github.ralravel.playanime.network.PlayAnimeApiRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

class BrowseViewModel @Inject constructor(
    private val playAnimeApiRepo: PlayAnimeApiRepository
) : ViewModel() {
    var animeDataItems by mutableStateOf(emptyList<AnimeDataItem>())
        private set

    var showProgressBar by mutableStateOf(false)
        private set

    var searchKeyword by mutableStateOf("")
        private set

    var showSearchBar by mutableStateOf(false)
        private set

    var showEmptyScreenBeforeSearch by mutableStateOf(false)
        private set

    var showDubVersions by mutableStateOf(false)
        private set

    /** The kind of episodes a click on the button switches to. */
    val dubOrSubButtonText get() = if (showDubVersions) "Sub" else "Dub"

    private var page = 1
    private var lastPageReached = false
    private var loadJob: Job? = null

    init {
        loadHomePage(isInitial = true)
    }

    fun loadHomePage(isInitial: Boolean) =
        load(isInitial) { page -> playAnimeApiRepo.getAnimePage(page, showDubVersions) }

    fun searchWithKeyword(keyword: String, isInitial: Boolean) {
        searchKeyword = keyword
        showEmptyScreenBeforeSearch = false
        load(isInitial) { page -> playAnimeApiRepo.searchAnime(keyword, page) }
    }

    /** Appends the next page of the search results while a keyword is searched, else of the home list. */
    fun loadNextPage() {
        if (showSearchBar && searchKeyword.isNotEmpty()) searchWithKeyword(searchKeyword, isInitial = false)
        else loadHomePage(isInitial = false)
    }

    fun showSearchButtonClicked() {
        showSearchBar = true
        showEmptyScreenBeforeSearch = true
    }

    fun closeSearchButtonClicked() {
        showSearchBar = false
        showEmptyScreenBeforeSearch = false
        if (searchKeyword.isNotEmpty()) {
            searchKeyword = ""
            loadHomePage(isInitial = true)
        }
    }

    fun showDubVersion(show: Boolean) {
        showDubVersions = show
        loadHomePage(isInitial = true)
    }

    // A first page replaces the list (with the progress bar meanwhile); a next page is appended,
    // one at a time, until a page comes back empty. A failed load counts as an empty page.
    private fun load(isInitial: Boolean, fetch: suspend (page: Int) -> List<AnimeDataItem>) {
        if (!isInitial && (lastPageReached || loadJob?.isActive == true)) return
        loadJob?.cancel()
        val nextPage = if (isInitial) 1 else page + 1
        if (isInitial) showProgressBar = true
        loadJob = viewModelScope.launch {
            val items = try {
                fetch(nextPage)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                emptyList()
            }
            animeDataItems = if (isInitial) items else animeDataItems + items
            page = nextPage
            lastPageReached = items.isEmpty()
            showProgressBar = false
        }
    }
}
