/*
 * Forwards each call unchanged to the Retrofit PlayAnimeApi, so HTTP errors and I/O failures reach
 * the calling view model as exceptions.
 */
package io.github.ralravel.playanime.network

import javax.inject.Inject

class PlayAnimeApiRepository @Inject constructor(private val api: PlayAnimeApi) {
    suspend fun getAnimePage(page: Int, dub: Boolean) = api.getAnimePage(page, dub)

    suspend fun searchAnime(keyword: String, page: Int) = api.searchAnime(keyword, page)

    suspend fun getAnime(id: Int) = api.getAnime(id)
}
