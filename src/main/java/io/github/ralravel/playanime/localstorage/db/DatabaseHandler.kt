/*
 * Gives the view models access to the local episode table by passing each call through to
 * PlayAnimeDatabaseRepository. findAllByName wraps the text in % on both sides, so "one" becomes
 * "%one%", and empty text matches every row.
 */
package io.github.ralravel.playanime.localstorage.db

import javax.inject.Inject

class DatabaseHandler @Inject constructor(
    private val playAnimeDatabaseRepository: PlayAnimeDatabaseRepository
) {
    suspend fun getAll() = playAnimeDatabaseRepository.getAll()

    /** Names containing [text], ignoring case. */
    suspend fun findAllByName(text: String) = playAnimeDatabaseRepository.findAllByName("%$text%")

    /**
     * Passes name unchanged, so it is still matched as a LIKE pattern. The LiveData yields null
     * while no row matches.
     */
    fun findByName(name: String) = playAnimeDatabaseRepository.findByName(name)

    suspend fun insert(animeDataItem: AnimeDataItem) = playAnimeDatabaseRepository.insert(animeDataItem)

    suspend fun delete(animeDataItem: AnimeDataItem) = playAnimeDatabaseRepository.delete(animeDataItem)
}
