/*
 * Room queries over table_anime, keyed by name. The suspend functions run once per call, while
 * findByName returns LiveData that Room re-runs whenever the table changes.
 */
package io.github.ralravel.playanime.localstorage.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PlayAnimeDao {
    /**
     * If any name already exists, the whole call fails with a constraint error.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertAll(vararg animeDataItem: AnimeDataItem)

    /**
     * Replaces an existing row with the same name, so adding an episode again overwrites the
     * stored copy.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(browseAnimeDataItem: AnimeDataItem)

    /**
     * Matches rows by primary key, so only the name of the passed item decides which row goes.
     */
    @Delete
    suspend fun delete(animeDataItem: AnimeDataItem)

    @Query("SELECT * FROM table_anime ORDER BY name ASC")
    suspend fun getAll(): List<AnimeDataItem>

    /**
     * Applies UPPER to both sides, so the match ignores case; an empty table gives an empty list.
     */
    @Query("SELECT * FROM table_anime WHERE UPPER(name) LIKE UPPER(:name) ORDER BY name ASC")
    suspend fun findAllByName(name: String): List<AnimeDataItem>

    @Query("SELECT * FROM table_anime WHERE name LIKE :name LIMIT 1")
    fun findByName(name: String): LiveData<AnimeDataItem?>
}
