package io.github.ralravel.playanime.network

import io.github.ralravel.playanime.localstorage.db.AnimeDataItem
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The anime site: pages of episodes as JSON lists of [AnimeDataItem]. */
interface PlayAnimeApi {
    /** Newest episodes: DUB ones for [dub], otherwise SUB and RAW ones. */
    @GET("anime")
    suspend fun getAnimePage(@Query("page") page: Int, @Query("dub") dub: Boolean): List<AnimeDataItem>

    /** Episodes whose name contains [keyword], ignoring case. */
    @GET("search")
    suspend fun searchAnime(@Query("keyword") keyword: String, @Query("page") page: Int): List<AnimeDataItem>

    @GET("anime/{id}")
    suspend fun getAnime(@Path("id") id: Int): AnimeDataItem
}
