package io.github.ralravel.playanime.ui.screens

/** Screens outside the bottom bar. AnimeDetailScreen takes the optional argument ?animeId=. */
sealed class AnimeRoutes(val route: String) {
    data object AnimeDetailScreen : AnimeRoutes("anime_detail")
}
