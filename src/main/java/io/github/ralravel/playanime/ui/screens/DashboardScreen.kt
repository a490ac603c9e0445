/*
 * Renders a dashboard screen: a header row that switches between a title with a Search button and
 * a search bar with a Close Search button, above a two-column grid of anime entries.
 * DashboardScreen reads the search flags, search text and anime list from MainViewModel and passes
 * typing, submission and closing back to it. DashboardItemList turns each entry into a tile that
 * navigates to the detail route with that entry's id. The grid state is created in DashboardScreen
 * so that the close handler can scroll the grid.
 */
package io.github.ralravel.playanime.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import io.github.ralravel.playanime.localstorage.db.AnimeDataItem
import io.github.ralravel.playanime.ui.nav.BottomBarScreen
import io.github.ralravel.playanime.ui.viewmodels.MainViewModel
import kotlinx.coroutines.launch

@Composable
fun DashboardScreen(
    viewModel: MainViewModel,
    navController: NavHostController,
    modifier: Modifier = Modifier
) {
    // This check runs on every recomposition, not only the first one, so the list is reloaded from
    // the database each time the screen recomposes while search mode is off.
    if(!viewModel.showSearchBar) {
        viewModel.loadAllAnimeFromDb()
    }

    val lazyGridState = rememberLazyGridState()
    val coroutineScope = rememberCoroutineScope()

    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = modifier
    ) {
        Row(
            modifier = Modifier.padding(10.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            if(viewModel.showSearchBar) {
                // Each key press filters the list through the view model, and submitting the
                // search calls doneTyping.
                MySearchBar(
                    modifier = Modifier
                        .weight(1f),
                    initialSearchText = viewModel.searchText,
                    requestFocus = viewModel.requestFocusOnSearchTextField,
                    onSearch = { viewModel.doneTyping() },
                    onKeyPress = { viewModel.filterAnimeUsingSearchText(it) }
                )
                Button(
                    onClick = {
                        viewModel.closeSearchMode()
                        if(viewModel.searchText.isNotEmpty()) {
                            // searchText is read after closeSearchMode has run. When it is not
                            // empty, the grid is scrolled to the first item and the full list is
                            // reloaded. scrollToItem suspends, so it is launched in the
                            // composition scope rather than called from the click lambda.
                            coroutineScope.launch { lazyGridState.scrollToItem(0) }
                            viewModel.loadAllAnimeFromDb()
                        }
                    }
                ) {
                    Text("Close Search")
                }
            }
            else {
                // weight(1f) gives the title the width the button leaves free, which pushes the
                // button to the end of the row.
                DashboardTitle(modifier = Modifier.weight(1f).align(Alignment.CenterVertically))
                Button(
                    onClick = {
                        viewModel.enterSearchMode()
                    }
                ) {
                    Text("Search")
                }
            }
        }

        DashboardItemList(
            lazyGridState = lazyGridState,
            animeList = viewModel.animeList,
            navController = navController,
            modifier = modifier
        )
    }
}

@Composable
fun DashboardTitle(modifier: Modifier = Modifier) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier.padding(10.dp)
    ) {
        // The heading text comes from the Dashboard bottom-bar entry, so it reads the same as that
        // entry's title.
        Text(
            text = BottomBarScreen.Dashboard.title,
            fontSize = 18.sp,
        )
    }
}

@Composable
fun DashboardItemList(
    lazyGridState: LazyGridState,
    animeList: List<AnimeDataItem>,
    navController: NavHostController,
    modifier: Modifier = Modifier
) {
    // GridCells.Fixed(2) always places two tiles per row, whatever the screen width.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        state = lazyGridState,
        modifier = modifier
    ) {
        // Tapping a tile appends the item's id as the animeId query argument to the detail route.
        // For example, id 7 gives the route followed by "?animeId=7".
        itemsIndexed(animeList) { _, item ->
            DashboardItem(
                name = item.name,
                videoType = item.videoType,
                uploadedDate = item.uploadedDate,
                onItemClick = {
                    navController.navigate(AnimeRoutes.AnimeDetailScreen.route + "?animeId=${item.id}")
                },
                contentDescription = item.name
            )
        }
    }
}
