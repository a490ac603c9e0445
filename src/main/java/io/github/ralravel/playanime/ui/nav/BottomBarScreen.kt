package io.github.ralravel.playanime.ui.nav

/** The bottom bar's tabs: their routes, and the titles the bar and the title rows show. */
sealed class BottomBarScreen(val route: String, val title: String) {
    data object Dashboard : BottomBarScreen("dashboard", "Dashboard")
    data object Browse : BottomBarScreen("browse", "Browse")
    data object Settings : BottomBarScreen("settings", "Settings")
}
