/*
 * Renders the browse tab purely from BrowseViewModel state. It shows a progress indicator while
 * loading and a retry button when no items are loaded. Otherwise it shows a header row above a
 * paged grid. The header switches between a search bar with Close and a title row with Search and
 * a sub/dub toggle. Every action that swaps the grid's contents first launches a scroll of the
 * shared LazyGridState back to item 0, then calls the view model.
 */
package io.github.ralravel.playanime.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import io.github.ralravel.playanime.ui.nav.BottomBarScreen
import io.github.ralravel.playanime.ui.viewmodels.BrowseViewModel
import io.github.ralravel.playanime.utils.ShowToast
import kotlinx.coroutines.launch

/**
 * The grid state is hoisted to the caller, so this screen only resets its position and never owns
 * it.
 */
@Composable
fun BrowseScreen(
    navController: NavHostController,
    viewModel: BrowseViewModel,
    lazyGridState: LazyGridState,
    modifier: Modifier = Modifier
){
    // Seeded from searchKeyword on first composition only, because remember has no key; later it
    // changes only when a search is submitted.
    var searchText by remember { mutableStateOf(viewModel.searchKeyword) }
    // Needed because scrollToItem suspends; launches are cancelled if this composable leaves
    // composition.
    val coroutineScope = rememberCoroutineScope()
    // BASE COMPOSABLE
    Box(modifier.fillMaxSize()){

        // CIRCULAR PROGRESS BAR
        if (viewModel.showProgressBar){
            // Loading takes precedence over every other state, including an empty list.
            MyCircularProgressIndicator()
        }

        // CONTENT (LIST, SEARCH BAR, TITLE, etc)
        else {

            // ERROR BUTTON TO TRY AGAIN
            if (viewModel.animeDataItems.isEmpty()){
                // An empty item list after loading is treated as a failure, so the retry reloads
                // the home page as an initial load.
                Button(onClick = { viewModel.loadHomePage(isInitial = true) }, Modifier.align(
                    Alignment.Center)) {
                    Text("Try again")
                }
            }

            // SEARCH BAR, TITLE, LIST
            else {
                // The grid below is hidden only while the search bar is open and
                // showEmptyScreenBeforeSearch holds; loadNextPage is passed as its paging
                // callback.
                Column {

                    // SEARCH BAR, CLOSE BUTTON
                    if (viewModel.showSearchBar) {
                        Row {
                            Box(
                                Modifier
                                    .weight(1f)
                                    .fillMaxWidth()
                                    .padding(10.dp)
                                    .align(Alignment.CenterVertically)) {
                                // Focus is requested only while the empty pre-search screen is
                                // showing, so reopening the bar after results does not grab the
                                // keyboard.
                                MySearchBar(
                                    initialSearchText = viewModel.searchKeyword,
                                    requestFocus = viewModel.showEmptyScreenBeforeSearch,
                                    onSearch = { text ->

                                    // updating text
                                    searchText = text

                                    // if length >= 2 then searching
                                    if (searchText.length >= 2) {
                                        // The scroll is launched, not awaited, so the search
                                        // starts at once. For example, "na" (length 2) scrolls and
                                        // searches, while "n" only toasts and leaves results and
                                        // position unchanged.
                                        coroutineScope.launch {
                                            lazyGridState.scrollToItem(0)
                                        }
                                        viewModel.searchWithKeyword(
                                            keyword = searchText,
                                            isInitial = true
                                        )
                                    }else {
                                        ShowToast.short("Enter 2 or more characters")
                                    }
                                })
                            }
                            // A scroll reset is needed only when a search was run, since closing
                            // then swaps search results back for the browse list; with none the
                            // list is unchanged.
                            Button(onClick = {
                                if (viewModel.searchKeyword.isNotEmpty())
                                    coroutineScope.launch { lazyGridState.scrollToItem(0) }
                                viewModel.closeSearchButtonClicked()
                            }) {
                                Text("Close")
                            }
                        }
                    }

                    // TITLE, SEARCH BUTTON, DUB BUTTON
                    else {
                        Row {
                            BrowseTitle(Modifier
                                .weight(1f)
                                .align(Alignment.CenterVertically))
                            Button(onClick = { viewModel.showSearchButtonClicked() }) {
                                Text("Search")
                            }
                            // The toggle passes the negation of the current showDubVersions, and
                            // the label comes from the view model. The scroll is reset because the
                            // list is replaced.
                            SubDubToggleButton(viewModel.dubOrSubButtonText,{
                                coroutineScope.launch {
                                    lazyGridState.scrollToItem(0)
                                }
                                viewModel.showDubVersion(!viewModel.showDubVersions)
                            })
                        }
                    }

                    // LIST
                    AnimatedVisibility (!(viewModel.showSearchBar && viewModel.showEmptyScreenBeforeSearch)) {
                        // ANIME LIST DISPLAY
                        BrowseItemList(lazyGridState, viewModel.animeDataItems, navController, { viewModel.loadNextPage() })
                    }
                }
            }
        }
    }
}

/**
 * Stateless button; its label and action both come from the caller.
 */
@Composable
fun SubDubToggleButton(text :String,  onClick: () -> Unit, modifier: Modifier = Modifier){
    Button({ onClick() }, modifier) { Text(text = text) }
}

/**
 * Shows the Browse tab's title with 10dp padding; the caller's weight makes it fill the row's
 * remaining width.
 */
@Composable
fun BrowseTitle(modifier: Modifier = Modifier) {
    Box(modifier.padding(10.dp)) {
        Text(text = BottomBarScreen.Browse.title, fontSize = 18.sp)
    }
}
