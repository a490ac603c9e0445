/*
 * Shows anime as a two-column lazy grid on the caller's LazyGridState and drives paging: composing
 * the last cell calls loadNextPage. Each cell is a DashboardItem whose tap navigates to the detail
 * route with the item's id as the animeId argument.
 */
package io.github.ralravel.playanime.ui.screens

import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import io.github.ralravel.playanime.localstorage.db.AnimeDataItem

@Composable
fun BrowseItemList(
    lazyGridState: LazyGridState,
    items: List<AnimeDataItem>,
    navController: NavHostController,
    loadNextPage: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The grid state is passed in, so the scroll position lives as long as the caller keeps that
    // state.
    LazyVerticalGrid(columns = GridCells.Fixed(2), state = lazyGridState, modifier = modifier) {
        itemsIndexed(items) { index, item ->
            // Reaching the last item asks once for the next page.
            if (index == items.lastIndex) {
                // Keyed on items.size, the effect runs once per list length while the cell stays
                // composed. Example: with 20 items, cell 19 calls once; after a page is appended
                // there are 40, and cell 39 calls again.
                LaunchedEffect(items.size) { loadNextPage() }
            }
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
