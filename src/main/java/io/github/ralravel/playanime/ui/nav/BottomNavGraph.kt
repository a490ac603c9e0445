/*
 * Maps each route to its screen inside one NavHost that starts on Dashboard. MainViewModel comes
 * from the caller and is shared by every destination. Browse and the detail screen get their own
 * view models through hiltViewModel(), each scoped to its back-stack entry, so leaving a
 * destination for good releases its view model.
 */
package io.github.ralravel.playanime.ui.nav

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import io.github.ralravel.playanime.ui.screens.AnimeDetailScreen
import io.github.ralravel.playanime.ui.screens.AnimeRoutes
import io.github.ralravel.playanime.ui.screens.BrowseScreen
import io.github.ralravel.playanime.ui.screens.DashboardScreen
import io.github.ralravel.playanime.ui.screens.SettingsScreen
import io.github.ralravel.playanime.ui.viewmodels.MainViewModel

@Composable
fun BottomNavGraph(navController: NavHostController, bottomPadding: Dp, viewModel: MainViewModel) {
    // Held here, not in BrowseScreen, so Browse's scroll position outlives leaving its tab.
    val browseGridState = rememberLazyGridState()

    NavHost(
        navController = navController,
        startDestination = BottomBarScreen.Dashboard.route,
        modifier = Modifier.padding(bottom = bottomPadding)
    ) {
        // Each tab marks its place in MainScreen's list, also when Back returns to it.
        composable(BottomBarScreen.Dashboard.route) {
            // LaunchedEffect(Unit) runs once each time this destination enters composition, not on
            // every recomposition.
            LaunchedEffect(Unit) { viewModel.selectedBottomNavBarItemIndex = 0 }
            DashboardScreen(viewModel, navController)
        }
        composable(BottomBarScreen.Browse.route) {
            LaunchedEffect(Unit) { viewModel.selectedBottomNavBarItemIndex = 1 }
            BrowseScreen(navController, hiltViewModel(), browseGridState)
        }
        composable(BottomBarScreen.Settings.route) {
            LaunchedEffect(Unit) { viewModel.selectedBottomNavBarItemIndex = 2 }
            SettingsScreen()
        }
        // The query argument is optional: "anime_detail?animeId=7" passes 7, while plain
        // "anime_detail" gets the default -1. The ?: -1 below covers a missing arguments bundle
        // the same way.
        composable(
            AnimeRoutes.AnimeDetailScreen.route + "?animeId={animeId}",
            arguments = listOf(navArgument("animeId") { type = NavType.IntType; defaultValue = -1 })
        ) { entry ->
            AnimeDetailScreen(entry.arguments?.getInt("animeId") ?: -1, hiltViewModel())
        }
    }
}
