/*
 * Draws the bottom navigation bar with one labelled, icon-less item per entry of screens, marking
 * the entry at selectedIndex as selected. The bar never changes selectedIndex itself, so the
 * highlight follows only what the caller passes; a tap just navigates through the shared
 * NavHostController to that entry's route.
 */
package io.github.ralravel.playanime.ui.screens

import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import io.github.ralravel.playanime.ui.nav.BottomBarScreen

@Composable
fun BottomBar(navController: NavHostController, screens: List<BottomBarScreen>, selectedIndex: Int) {
    NavigationBar {
        screens.forEachIndexed { index, screen ->
            NavigationBarItem(
                selected = index == selectedIndex,
                onClick = {
                    // One copy of each tab on the stack, above the start tab; each keeps its state.
                    navController.navigate(screen.route) {
                        // Popping back to the graph's start destination keeps the back stack from
                        // growing with each tab switch, and saveState keeps the popped tabs' state
                        // for restoreState to bring back.
                        popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                        launchSingleTop = true
                        restoreState = true
                    }
                },
                icon = {},
                label = { Text(screen.title) }
            )
        }
    }
}
