/*
 * Room declaration of the single AnimeDataItem table at schema version 1; PlayAnimeDatabase_Impl
 * supplies the DAO.
 */
package io.github.ralravel.playanime.localstorage.db

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [AnimeDataItem::class], version = 1, exportSchema = false)
abstract class PlayAnimeDatabase : RoomDatabase() {
    abstract fun playAnimeDao(): PlayAnimeDao
}
