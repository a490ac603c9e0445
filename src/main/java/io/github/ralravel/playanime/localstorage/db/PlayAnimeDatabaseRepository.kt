/*
 * Thin pass-through from DatabaseHandler to PlayAnimeDao that adds no logic of its own. findByName
 * is not suspending, because Room runs the query behind its LiveData off the main thread.
 */
package io.github.ralravel.playanime.localstorage.db

import javax.inject.Inject

class PlayAnimeDatabaseRepository @Inject constructor(private val playAnimeDao: PlayAnimeDao) {
    suspend fun getAll() = playAnimeDao.getAll()

    /** [name] is a LIKE pattern: the caller adds the % wildcards. */
    suspend fun findAllByName(name: String) = playAnimeDao.findAllByName(name)

    fun findByName(name: String) = playAnimeDao.findByName(name)

    suspend fun insert(animeDataItem: AnimeDataItem) = playAnimeDao.insert(animeDataItem)

    suspend fun delete(animeDataItem: AnimeDataItem) = playAnimeDao.delete(animeDataItem)
}
